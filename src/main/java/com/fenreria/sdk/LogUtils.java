package com.fenreria.sdk;

/**
 * Helpers for log messages.
 */
public final class LogUtils {
    private static final int MAX_URL_LENGTH = 64;

    private LogUtils() {
    }

    /**
     * Returns url cut to its first 64 characters plus "...", or url itself when it is shorter.
     */
    public static String shortUrl(String url) {
        if (url == null || url.length() <= MAX_URL_LENGTH) {
            return url;
        }
        return url.substring(0, MAX_URL_LENGTH) + "...";
    }
}
