/*
 * Fetches files into FileCache so that each URL is downloaded only once at a time. load answers
 * cached URLs at once. Otherwise the caller's callback is added to the URL's pending list, and the
 * first caller starts the download on a pool thread. finish runs on the main thread and answers
 * every queued callback. The pending map is read and changed without locks, so all calls must come
 * from the main thread.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL once into the FileCache. Every caller of a URL that is still downloading waits
 * for that one download. Use it from the main thread; callbacks come on the main thread too.
 */
public class AssetLoader {
    private static final AssetLoader INSTANCE = new AssetLoader();
    /**
     * The URL's key is present exactly while its download runs. The list holds the callbacks still
     * waiting for it.
     */
    private final Map<String, List<Callback>> pending = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public interface Callback {
        void onError(String url);

        void onSuccess(String url, String path);
    }

    public static AssetLoader getInstance() {
        return INSTANCE;
    }

    public boolean isLoading(String url) {
        return pending.containsKey(url);
    }

    /**
     * A URL already in the cache is answered at once.
     */
    public void load(Context context, String url, Callback callback) {
        FileCache cache = FileCache.getInstance(context);
        File file = cache.getFile(url);
        // A cache hit calls back before load returns, without touching pending.
        if (file != null) {
            callback.onSuccess(url, file.getPath());
            return;
        }
        List<Callback> callbacks = pending.get(url);
        // Only the first caller of a URL starts a download. Later callers join its list and share
        // its result.
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            pending.put(url, callbacks);
            executor.execute(() -> {
                File saved = download(cache, url);
                // Posting finish to the main looper keeps every change to pending on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> finish(url, saved));
            });
        }
        callbacks.add(callback);
    }

    /**
     * The download keeps running after this. Only this callback is left out of the result.
     */
    public void removeCallback(String url, Callback callback) {
        List<Callback> callbacks = pending.get(url);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    private void finish(String url, File file) {
        // The entry is removed before the callbacks run. A callback that calls load for the same
        // URL then gets a cache hit after a success, or starts a new download after a failure.
        List<Callback> callbacks = pending.remove(url);
        for (Callback callback : callbacks) {
            if (file != null) {
                callback.onSuccess(url, file.getPath());
            } else {
                callback.onError(url);
            }
        }
    }

    private static File download(FileCache cache, String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 counts as a failure, and every waiting callback gets
                // onError.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    return cache.save(url, in);
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.w("AssetLoader", "download failed: " + url, e);
            return null;
        }
    }
}
