package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Locale;

/**
 * Files of the offline page cache: the directory, the file name for a URL, lookup, size and
 * deletion.
 */
public final class OfflineFileUtils {
    private static final String DIR_NAME = "offline";

    private OfflineFileUtils() {
    }

    /**
     * Returns the cache directory's absolute path, making it if missing, or null when it cannot be
     * made.
     */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * With hashed, the MD5 of url as 32 hex digits; without, url with every character other than
     * letters, digits, '.', '_' and '-' replaced by '_'.
     */
    public static String getFileName(String url, boolean hashed) {
        if (hashed) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest(url.getBytes(StandardCharsets.UTF_8));
                return String.format(Locale.ENGLISH, "%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException ignored) {
            }
        }
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Returns the path of url's body file in dir, as OfflineStore.saveBody names it, or null when
     * it is missing. With needHeaders it is also null while the body has no "_headers" file yet.
     */
    public static String findFilePath(String dir, String url, boolean needHeaders) {
        if (dir == null || url == null) {
            return null;
        }
        File file = new File(dir, getFileName(url, true));
        if (!file.isFile()) {
            return null;
        }
        if (needHeaders && !new File(OfflineStore.getHeaderFileName(file.getPath())).isFile()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Total length of the files in the cache directory.
     */
    public static long getDirSize(Context context) {
        String dir = getCacheDir(context);
        File[] files = dir == null ? null : new File(dir).listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes the file of that name in the cache directory.
     */
    public static boolean deleteFile(Context context, String name) {
        String dir = getCacheDir(context);
        return dir != null && new File(dir, name).delete();
    }

    /**
     * Newest first by last-modified time, so the oldest files sort last, which is where
     * OfflineStore.evictOldPages takes the pages it removes.
     */
    public static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            return Long.compare(f2.lastModified(), f1.lastModified());
        }
    }
}
