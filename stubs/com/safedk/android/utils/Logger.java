/*
 * Stand-in for SafeDK's logger (an SDK monitor, not served).
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
