/*
 * Sends tracking hits from one shared instance: each URL becomes its own task on a single
 * background thread, so hits go out one at a time in the order given.
 */
package com.fenreria.sdk.core;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hits tracking URLs with a GET each, one after another on a background thread. Answers are not
 * read.
 */
public class TrackingClient {
    private static final TrackingClient INSTANCE = new TrackingClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TrackingClient getInstance() {
        return INSTANCE;
    }

    public void track(String[] urls) {
        for (String url : urls) {
            executor.execute(() -> hit(url));
        }
    }

    private static void hit(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Asking for the status code is what makes the connection send the GET; the body stays
            // unread.
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            // A failed hit is only logged, so the next queued URL still goes out.
            Log.w("TrackingClient", "tracking failed: " + url, e);
        }
    }
}
