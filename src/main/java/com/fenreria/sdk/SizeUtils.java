package com.fenreria.sdk;

import java.util.Locale;

/**
 * Byte counts as text.
 */
public final class SizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeUtils() {
    }

    /**
     * Formats a byte count in the largest unit (1024 based) that keeps it at 1 or more. Example:
     * 10485760 gives "10.0 MB", 512 gives "512 B".
     */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, UNITS[unit]);
    }
}
