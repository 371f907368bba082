/*
 * Sends JSON POST requests on a shared thread pool and hands the parsed result or an error to a
 * callback on the main thread. post does the network work and the parsing off the main thread.
 * deliver then moves the outcome to the main looper, where the RequestHandle's cancel state
 * decides whether the callback runs.
 */
package com.fenreria.sdk;

import android.os.Handler;
import android.os.Looper;

import com.fenreria.sdk.core.ErrorInfo;
import com.fenreria.sdk.nativead.AdError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdRequests {
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * A cached pool makes a new thread when all existing ones are busy, so requests are not queued
     * behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Posts json to url on a background thread and parses the answer there. The result, or an
     * AdError (the HTTP status for a non-200 answer, -1 for an unreadable one), reaches callback on
     * the main thread unless the handle was cancelled first.
     */
    public static <T> RequestHandle post(String url, String json, ResponseParser<T> parser, ResultCallback<T> callback) {
        RequestHandle handle = new RequestHandle();
        EXECUTOR.execute(() -> {
            T result = null;
            ErrorInfo error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // Only 200 counts as success. Any other status, including other 2xx codes, becomes
                // an AdError carrying that status.
                if (status == HttpURLConnection.HTTP_OK) {
                    result = parser.parse(readText(conn));
                } else {
                    error = new AdError(status, "HTTP " + status);
                }
                conn.disconnect();
            } catch (SocketTimeoutException e) {
                error = AdError.TIMEOUT;
            } catch (Exception e) {
                error = new AdError(-1, String.valueOf(e));
            }
            deliver(handle, callback, result, error);
        });
        return handle;
    }

    private static <T> void deliver(RequestHandle handle, ResultCallback<T> callback, T result, ErrorInfo error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cancellation is checked on the main thread when the result arrives. A cancel made
            // after the network work ended but before this runs still prevents the callback.
            if (handle.isCancelled()) {
                return;
            }
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(result);
            }
        });
    }

    private static String readText(HttpURLConnection conn) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        return bytes.toString("UTF-8");
    }
}
