/*
 * Stores ad placement data on external cache storage as positions/placementId/version/data,
 * downloads files over HTTP, and posts usage events. saveAdData writes one version's data file.
 * loadCachedData picks a placement's most recently modified version directory and returns its data
 * only while that data is younger than the given hours. deleteExpiredCache removes version
 * directories an hour past that limit. Cache paths are rebuilt from the static application context
 * on each call, so that context must be set first.
 */
package app.ad.cache;

import app.ad.net.http.HttpResponse;
import app.ad.util.FileNameUtils;
import app.ad.util.HttpClient;
import app.ad.util.Logger;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.xiaomi.ggsdk.MiGlobalGameSdk;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class AdCacheHelper {

    /**
     * 广告位缓存目录
     */
    public static String getPositionsDirectory() {
        return MiGlobalGameSdk.sApplicationContext.getExternalCacheDir() + "/mi_ggsdk" + "/ad" + "/positions";
    }

    /**
     * 读取文件
     */
    public static String readFile(String path) throws Exception {
        File file = new File(path);
        try (FileInputStream fis = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
            String line;
            StringBuilder contentBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                contentBuilder.append(line).append("\n");
            }
            return contentBuilder.toString();
        }
    }

    /**
     * 加载指定广告位的缓存数据
     *
     * @param placementId 广告位id
     * @param expire      离线存储的过期时间（小时）
     */
    public static String loadCachedData(String placementId, long expire) {
        String adPositionPath = getPositionsDirectory() + "/" + placementId;
        File dir = new File(adPositionPath);
        if (!dir.exists()) {
            return null;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        // Keeps the entry with the latest lastModified; the strict > keeps the first one seen on a
        // tie.
        long lastCreate = 0;
        String newestVer = null;
        for (File file : files) {
            if (file.lastModified() > lastCreate) {
                newestVer = file.getName();
                lastCreate = file.lastModified();
            }
        }

        String filePath = getAdFilePath(placementId, newestVer) + "/data";
        File file = new File(filePath);
        // isExpire is true while the data file exists and is fresher than expire hours: expire = 2
        // gives 7,200,000 ms, so data written 3 hours ago returns null. Only the newest version is
        // checked, so an older but fresh one is never used.
        boolean isExpire = file.exists() && (System.currentTimeMillis() - file.lastModified()) < expire * 3600 * 1000;
        if (!isExpire) {
            return null;
        }

        String result = null;
        try {
            result = readFile(filePath);
        } catch (Exception e) {
            Logger.error("ggsdk-cacheurils", "get ad data failed!", e);
        }
        return result;
    }

    /**
     * Creates the version directory if needed and overwrites any existing data file; returns true
     * only after the whole string is written, and logs and returns false on any exception.
     */
    public static boolean saveAdData(String placementId, String version, String data) {

        String filePath = getAdFilePath(placementId, version) + "/data";
        boolean finished = false;
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                outputStream.write(data.getBytes());
            }
            finished = true;
        } catch (Exception e) {
            Logger.error("ggsdk-fileutils", "Save file failed!", e);
        }
        return finished;
    }

    /**
     * Builds the version directory path without touching disk; callers append /data.
     */
    public static String getAdFilePath(String placementId, String version) {
        String adPositionPath = getPositionsDirectory() + "/" + placementId;
        return adPositionPath + "/" + version;
    }

    /**
     * 下载文件
     */
    @WorkerThread
    public static String downloadFile(String targetDir, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setUseCaches(true);
            int responseCode = conn.getResponseCode();
            Logger.info("ggsdk-downloader", "Download file response code: " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String fileName = FileNameUtils.fromUrl(url);
                try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream())) {

                    String path = targetDir + "/" + fileName;
                    File targetFile = new File(targetDir);

                    // targetDir, not the file path, must exist before FileOutputStream opens the
                    // file.
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    try (FileOutputStream fos = new FileOutputStream(path)) {
                        byte[] buf = new byte[4096];
                        int readByte;
                        while ((readByte = bis.read(buf)) != -1) {
                            fos.write(buf, 0, readByte);
                        }
                    }
                    Logger.info("ggsdk-downloader", "File downloaded");
                    return path;
                }
            }
            return null;
        } finally {
            // Runs on every exit, including the null return and thrown exceptions.
            conn.disconnect();
        }
    }

    /**
     * 删除过期缓存
     *
     * @param expire 缓存有效时间
     */
    @WorkerThread
    public static void deleteExpiredCache(long expire) {
        File cacheRootDir = new File(getPositionsDirectory());
        if (!cacheRootDir.exists() || !cacheRootDir.isDirectory()) {
            return;
        }

        File[] placementDirs = cacheRootDir.listFiles();
        if (placementDirs == null || placementDirs.length == 0) {
            return;
        }

        // curTime is read once so every directory is judged against the same instant; with expire
        // = 2, overdue is 3 hours, 10,800,000 ms.
        long curTime = System.currentTimeMillis();
        // 超过 (expire + 1) 小时后删除
        long overdue = (expire + 1) * 1000 * 60 * 60;

        // One exception ends the whole sweep; directories not yet visited wait for the next call.
        try {
            for (File placementDir : placementDirs) {
                if (placementDir.isDirectory()) {
                    File[] contentDirs = placementDir.listFiles();
                    if (contentDirs == null || contentDirs.length == 0) {
                        continue;
                    }

                    for (File contentDir : contentDirs) {
                        // Age comes from the version directory's own lastModified, not its data
                        // file's.
                        if (curTime > contentDir.lastModified() + overdue) {
                            //超过指定时间的，删除
                            Logger.info("ggsdk-cacheurils", "delete out of date positionAd: " + contentDir.getPath());
                            deleteRecursively(contentDir);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("ggsdk-cacheurils", "delete cache file failed!", e);
        }
    }

    /**
     * Children go first because File.delete removes a directory only once it is empty.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * 行为统计
     */
    public static void trackEvent(@NonNull String event, @Nullable Map<String, String> params) {
        // Uses the thread pool rather than AsyncTask's serial default, so events go out in
        // parallel and this returns at once.
        new TrackEventTask(event, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 广告请求统计
     */
    public static void trackAdRequest(@NonNull String placementId) {
        Map<String, String> params = new HashMap<>();
        params.put("placement_id", placementId);
        AdCacheHelper.trackEvent("ad_request", params);
    }

    /**
     * 广告点击统计
     */
    public static void trackAdClick(@NonNull String placementId, @NonNull String contentId) {
        Map<String, String> params = new HashMap<>();
        params.put("placement_id", placementId);
        params.put("content_id", contentId);
        AdCacheHelper.trackEvent("ad_click", params);
    }

    /**
     * 统计事件
     */
    private static class TrackEventTask extends AsyncTask<Void, Void, Void> {

        public String eventName;
        public Map<String, String> params;

        public TrackEventTask(String eventName, Map<String, String> params) {
            this.eventName = eventName;
            this.params = params;
        }

        @Override
        public Void doInBackground(Void... args) {
            // The name goes in first and params are merged over it, so a param keyed event would
            // replace it; null or empty params send the name alone.
            Map<String, String> data = new HashMap<>();
            data.put("event", eventName);
            if (params != null && !params.isEmpty()) {
                data.putAll(params);
            }
            Logger.info("ggsdk-analytics", String.format("track event: %s, params=%s", eventName, params));

            // The response comes back synchronously, which is why this sits in doInBackground; the
            // outcome is only logged, with no retry.
            HttpResponse response = HttpClient.post("https://ads.example/games/report", data);
            Logger.info("ggsdk-analytics", response.isSuccess() ? "track event ok" : "track event failed");
            return null;
        }
    }

}
