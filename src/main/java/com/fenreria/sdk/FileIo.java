package com.fenreria.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file reads and writes for the offline cache.
 */
public final class FileIo {
    private FileIo() {
    }

    /**
     * Replaces the file's content with bytes.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    public static String readString(File file, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString(charset);
    }

    /**
     * Writes content in charset, after the existing content when append is true, else in its place.
     */
    public static void writeString(File file, String content, String charset, boolean append)
            throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(charset));
        }
    }
}
