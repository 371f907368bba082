package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Files downloaded from URLs, kept in the app's cache directory under a name made from the URL.
 */
public class FileCache {
    private static FileCache instance;
    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    public static synchronized FileCache getInstance(Context context) {
        if (instance == null) {
            instance = new FileCache(new File(context.getCacheDir(), "fenreria_assets"));
        }
        return instance;
    }

    /**
     * The file downloaded from url, or null when there is none yet.
     */
    public File getFile(String url) {
        File file = fileFor(url);
        return file.isFile() ? file : null;
    }

    /**
     * Writes in to url's file through a temporary file, so a half-written file is never found.
     */
    File save(String url, InputStream in) throws IOException {
        File file = fileFor(url);
        File tmp = new File(dir, file.getName() + ".tmp");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file;
    }

    private File fileFor(String url) {
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
