/*
 * Sends SDK info and error messages, with their tags, to Android's Log at the matching level.
 */
package app.ad.util;

import android.util.Log;

/**
 * SDK log
 */
public final class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
