/*
 * Robolectric tests of OfflineStore, which keeps each URL's body in a file with a companion
 * _headers file and ties page and resource files to per-widget _config JSON in the cache
 * directory. The tests cover expiry from Cache-Control max-age, lookup of pages, and lookup of
 * resources whose size matches Content-Length. They also cover removal of a widget with all its
 * files, and eviction of the oldest pages once the directory passes 10 MiB. setUp builds a new
 * store over the application's cache directory before each test.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {
    private static final byte[] BODY = "<p>page</p>".getBytes();

    private OfflineStore store;
    private String dir;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        store = new OfflineStore(context, new PageConfigStore(context));
        dir = OfflineFileUtils.getCacheDir(context);
    }

    /**
     * Builds a single-valued header map from alternating name and value arguments. An odd count
     * fails on the missing last value with an array index exception.
     */
    private static Map<String, List<String>> headers(String... keyValues) {
        Map<String, List<String>> headers = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            headers.put(keyValues[i], Collections.singletonList(keyValues[i + 1]));
        }
        return headers;
    }

    /**
     * Writes the config that the store reads for a widget: widgetId, the fragment's file path and
     * one resource object per path, saved as JSON in <wid>_config.
     */
    private void saveConfig(String wid, String fragment, String... resources) throws IOException {
        StringBuilder res = new StringBuilder();
        for (String path : resources) {
            // A comma goes before every resource object except the first.
            res.append(res.length() == 0 ? "" : ",").append("{\"path\":\"").append(path).append("\"}");
        }
        FileIo.writeString(new File(dir, wid + "_config"), "{\"widgetId\":\"" + wid
                + "\",\"fragment\":{\"path\":\"" + fragment + "\"},\"resources\":[" + res + "]}", "utf-8", false);
    }

    @Test
    public void maxAgeDecidesExpiryCountedFromTheFirstSave() throws IOException {
        String page = "https://ads.example/page?id=1";
        store.saveBody(page, BODY);
        // Max-Age in mixed case still counts, so 600 s from now reads as fresh.
        store.saveHeaders(page, headers("Cache-Control", "public, Max-Age=600"));
        assertFalse(store.isCacheExpired(page));
        // A no-cache header carries no max-age, so the same page then reads as expired.
        store.saveHeaders(page, headers("Cache-Control", "no-cache"));
        assertTrue(store.isCacheExpired(page));

        // First saved at epoch second 1000: a later save keeps that time and the old Content-Type.
        String res = "https://ads.example/style.css";
        String path = store.saveBody(res, BODY);
        // Writing the headers file directly plants a response time of 1000 s after the epoch.
        // max-age=600 then ends at 1600 s, long past, so the entry is expired.
        FileIo.writeString(new File(OfflineStore.getHeaderFileName(path)),
                "{\"Response-Time\":[\"1000\"],\"Content-Type\":[\"text/css\"]}", "utf-8", false);
        store.saveHeaders(res, headers("Cache-Control", "max-age=600"));
        // The saved map keeps keys that the new headers lack, such as Response-Time and
        // Content-Type, and adds the new Cache-Control.
        Map<String, List<String>> saved = store.readHeaders(res);
        assertEquals(Collections.singletonList("1000"), saved.get("Response-Time"));
        assertEquals(Collections.singletonList("text/css"), saved.get("Content-Type"));
        assertEquals(Collections.singletonList("max-age=600"), saved.get("Cache-Control"));
        assertTrue(store.isCacheExpired(res));
    }

    @Test
    public void findsPagesAndResourcesOfTheRightLength() {
        String page = "https://ads.example/page?id=2";
        String path = store.saveBody(page, BODY);
        store.saveHeaders(page, headers("Content-Type", "text/html"));
        // A saved page is found by its URL, while an unsaved URL gives null instead of a File.
        assertEquals(path, store.getPageFile(page).getAbsolutePath());
        assertNull(store.getPageFile("https://ads.example/page?id=3"));

        String res = "https://ads.example/app.js";
        store.saveBody(res, "12345".getBytes());
        // findResource returns the file only while its size equals the stored Content-Length. Five
        // bytes against 5 is found, and against 6 gives null.
        store.saveHeaders(res, headers("Content-Length", "5"));
        assertNotNull(store.findResource(res));
        store.saveHeaders(res, headers("Content-Length", "6"));
        assertNull(store.findResource(res));
    }

    @Test
    public void removePageDeletesItsFilesAndConfig() throws IOException {
        String page = "https://ads.example/page?id=4";
        String res = "https://ads.example/img.png";
        String pagePath = store.saveBody(page, BODY);
        store.saveHeaders(page, headers("Content-Type", "text/html"));
        String resPath = store.saveBody(res, BODY);
        store.saveHeaders(res, headers("Content-Type", "image/png"));
        saveConfig("w4", pagePath, resPath);

        // Removal goes by widget id and deletes the fragment, the resources, both _headers files
        // and the config.
        assertTrue(store.removePage("w4"));
        for (String path : new String[] {pagePath, resPath, pagePath + "_headers", resPath + "_headers", dir + "/w4_config"}) {
            assertFalse(path, new File(path).exists());
        }
        // A second removal finds no config and returns false.
        assertFalse(store.removePage("w4"));
    }

    @Test
    public void evictionPast10MiBRemovesTheOldestPages() throws IOException {
        // A file that no config names is also deleted by eviction.
        File stray = new File(dir, "stray");
        FileIo.writeBytes(stray, BODY);
        String[] paths = new String[5];
        for (int i = 0; i < 5; i++) {
            paths[i] = store.saveBody("https://ads.example/big?n=" + i, BODY);
            // Five pages of 2300 KiB total 11,500 KiB, which is over the 10,240 KiB limit.
            try (RandomAccessFile file = new RandomAccessFile(paths[i], "rw")) {
                file.setLength(2300 * 1024);
            }
            // Modification times one minute apart make page 0 the oldest and page 4 the newest.
            new File(paths[i]).setLastModified(1_600_000_000_000L + i * 60_000L);
            saveConfig("w" + i, paths[i]);
        }

        store.evictOldPages();
        assertFalse(stray.exists());
        // (int) (5 * 0.4) + 1 = 3 pages go, the three oldest.
        for (int i = 0; i < 5; i++) {
            assertEquals("w" + i, i >= 3, new File(dir, "w" + i + "_config").exists());
            assertEquals(i >= 3, new File(paths[i]).exists());
        }

        // Over the limit with no page that has a fragment file: nothing to remove.
        store.removePage("w3");
        store.removePage("w4");
        // With w3 and w4 gone, this 11 MiB resource alone is 11,264 KiB, still over the limit. Its
        // config w9 names no fragment.
        String res = store.saveBody("https://ads.example/big.bin", BODY);
        try (RandomAccessFile file = new RandomAccessFile(res, "rw")) {
            file.setLength(11 * 1024 * 1024);
        }
        FileIo.writeString(new File(dir, "w9_config"), "{\"widgetId\":\"w9\",\"resources\":[{\"path\":\"" + res + "\"}]}", "utf-8", false);
        store.evictOldPages();
        assertTrue(new File(res).exists());
    }
}
