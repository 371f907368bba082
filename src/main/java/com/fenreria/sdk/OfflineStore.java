/*
 * Keeps an on-disk cache of fetched page fragments and resources, named from their URLs. Each body
 * file has a JSON "_headers" file beside it that holds the response headers and a Response-Time
 * stamp in epoch seconds. Reads use these headers to judge freshness from Cache-Control max-age
 * and completeness from Content-Length. PageConfigStore decides which files belong to which page.
 * evictOldPages first deletes cache files that no config references, then removes whole pages
 * while the directory exceeds 10 MiB.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineStore {
    private final Context context;
    private final PageConfigStore pageStore;

    /**
     * Resolved once at construction and used by the save, read and lookup methods;
     * deleteUnreferencedFiles asks OfflineFileUtils for the directory again instead.
     */
    private final String cacheDir;

    public OfflineStore(Context context, PageConfigStore pageStore) {
        this.context = context;
        this.pageStore = pageStore;
        this.cacheDir = OfflineFileUtils.getCacheDir(context);
    }

    /**
     * Lowercases the header, splits it on commas and returns the first trimmed directive of
     * exactly "max-age=<digits>", so "public, Max-Age=600" gives 600. A number too large for int
     * makes parseInt throw, and that directive is skipped. A null header or no matching directive
     * gives 0.
     */
    private static int parseMaxAge(String cacheControl) {
        if (cacheControl == null) {
            return 0;
        }

        String[] directives = cacheControl.toLowerCase().split(",");
        Pattern pattern = Pattern.compile("^max-age=(\\d+)$");
        for (String directive : directives) {
            Matcher matcher = pattern.matcher(directive.trim());
            if (matcher.find()) {
                try {
                    return Integer.parseInt(matcher.group(1));
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * Matches the Cache-Control key in any letter case and parses only its first value; null or
     * empty value lists are skipped, and 0 means no usable max-age.
     */
    private static int getMaxAge(Map<String, List<String>> headers) {
        int maxAge = 0;
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                if (values == null) {
                    continue;
                }
                if (values.size() == 0) {
                    continue;
                }

                if (key.equalsIgnoreCase("Cache-Control")) {
                    maxAge = parseMaxAge(values.get(0));
                }
            }
        }
        return maxAge;
    }

    /**
     * The "_headers" name used for the companion of a stored file path, so the sweep and
     * removePage can keep or delete a body's headers together with it.
     */
    public static String getHeaderFileName(String filePath) {
        return filePath + "_headers";
    }

    /**
     * Builds the same base name that saveBody uses, so a body stored at X has its headers at
     * X_headers, which matches getHeaderFileName.
     */
    private static File headerFile(String dir, String url) {
        return new File(dir, OfflineFileUtils.getFileName(url, true) + "_headers");
    }

    /**
     * Returns the first value of the header whose name matches key in any letter case, or null
     * when the map is null or has no non-empty entry for it.
     */
    private static String getHeaderValue(Map<String, List<String>> headers, String key) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String k = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null) {
                continue;
            }
            if (values.size() == 0) {
                continue;
            }
            if (k.equalsIgnoreCase(key)) {
                return values.get(0);
            }
        }
        return null;
    }

    /**
     * Mark and sweep: the paths of every config's fragment and resources, and their header
     * companions, form the keep set, and every other file in the cache directory is deleted. The
     * comparison uses each file's absolute path, so a path kept in a config only protects a file
     * when it is stored in that absolute form.
     */
    private synchronized void deleteUnreferencedFiles() {
        Collection<PageConfig> configs = pageStore.getConfigs();
        Set<String> referencedFiles = new HashSet<>();
        for (PageConfig config : configs) {
            if (config.getFragment() != null && config.getFragment().getPath() != null) {
                referencedFiles.add(config.getFragment().getPath());
                referencedFiles.add(getHeaderFileName(config.getFragment().getPath()));
            }
            List<PageConfig.CachedFile> resources = config.getResources();
            if (resources != null) {
                for (PageConfig.CachedFile res : resources) {
                    if (res != null) {
                        if (res.getPath() != null) {
                            referencedFiles.add(res.getPath());
                            referencedFiles.add(getHeaderFileName(res.getPath()));
                        }
                    }
                }
            }
        }

        String cacheDir = OfflineFileUtils.getCacheDir(context);
        // Nothing is swept when there is no cache directory, or when listFiles returns null
        // because the path is not a directory or cannot be read.
        if (cacheDir == null) return;
        File dir = new File(cacheDir);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            String path = file.getAbsolutePath();
            // Files whose names end in "_config" are kept even when no config references them.
            if (path.endsWith("_config")) {
                continue;
            }
            if (referencedFiles.contains(path)) {
                continue;
            }
            file.delete();
        }
    }

    /**
     * Reads the Response-Time stamp that saveHeaders writes, in epoch seconds; 0 when the header
     * is absent or its first value is not an int.
     */
    private static int getResponseTime(Map<String, List<String>> headers) {
        if (headers == null) {
            return 0;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null) {
                continue;
            }
            if (values.size() == 0) {
                continue;
            }

            if (key.equalsIgnoreCase("Response-Time")) {
                try {
                    return Integer.parseInt(values.get(0));
                } catch (Exception ignore) {
                }
            }
        }
        return 0;
    }

    /**
     * Writes the body under the URL-derived name in cacheDir and returns that full path, or null
     * when the write throws IOException.
     */
    public String saveBody(String url, byte[] body) {
        String fileName = OfflineFileUtils.getFileName(url, true);
        String path = cacheDir + File.separator + fileName;
        File file = new File(path);

        try {
            FileIo.writeBytes(file, body);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Returns null when the header file is missing, cannot be read, or is not a JSON object. Keys
     * whose value is not a JSON array are dropped, and each array element is read as a string.
     */
    public Map<String, List<String>> readHeaders(String url) {
        File file = headerFile(cacheDir, url);
        if (!file.exists()) {
            return null;
        }
        String content = null;
        try {
            content = FileIo.readString(file, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (content == null) {
            return null;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return null;
        }
        Map<String, List<String>> headers = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray values = obj.optJSONArray(key);
            if (values == null) {
                continue;
            }

            List<String> list = new ArrayList<>();
            for (int i = 0; i < values.length(); i++) {
                String item = values.optString(i);
                if (item != null) {
                    list.add(item);
                }
            }
            headers.put(key, list);
        }
        return headers;
    }

    /**
     * Stores the given headers as a JSON object with one array per key and skips null keys. An
     * incoming Response-Time is replaced by the stamp below. Write errors are only printed.
     */
    public void saveHeaders(String url, Map<String, List<String>> headers) {
        JSONObject objHeader = new JSONObject();
        for (String key : headers.keySet()) {
            if (key == null) {
                continue;
            }
            List<String> values = headers.get(key);
            try {
                objHeader.put(key, new JSONArray(values));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Save request response time
        Map<String, List<String>> oldHeaders = readHeaders(url);
        // A stamp already on disk wins, so a header file first saved at second T still holds T
        // after later saves. The current time is used only when there is no stamp or it is 0, and
        // expiry therefore counts from the first save.
        int lastUpdated = getResponseTime(oldHeaders);
        if (lastUpdated == 0) {
            lastUpdated = (int)(System.currentTimeMillis() / 1000);
        }
        List<String> responseTime = new ArrayList<>();
        responseTime.add(String.valueOf(lastUpdated));
        try {
            objHeader.put("Response-Time", new JSONArray(responseTime));
        } catch (JSONException ignored) {
        }

        // Save content-type
        if (oldHeaders != null) {
            for (Map.Entry<String, List<String>> entry :
                    oldHeaders.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // The old Content-Type is carried over only when the new headers wrote no key
                // spelled exactly "Content-Type"; the old key matches in any letter case, and the
                // loop stops at the first match.
                if ("Content-Type".equalsIgnoreCase(entry.getKey())
                        && !objHeader.has("Content-Type")) {
                    try {
                        objHeader.put("Content-Type", new JSONArray(entry.getValue()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        File headerFile = headerFile(cacheDir, url);
        String content = objHeader.toString();
        try {
            FileIo.writeString(headerFile, content, "utf-8", false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the sweep leaves the directory over 10 MiB, this removes the pages whose fragment files
     * sort last under FileComparator: 40% of them plus one, at most all of them. Example: 10 pages
     * gives (int)(10 * 0.4) + 1 = 5 removed.
     */
    public void evictOldPages() {
        synchronized (this) {
            deleteUnreferencedFiles();

            // The size is measured after the sweep, so only referenced files count; the limit is
            // 10 * 1024 * 1024 = 10485760 bytes.
            long totalSize = OfflineFileUtils.getDirSize(context);
            long limit = 10 * 1024 * 1024;
            if (totalSize > limit) {
                Collection<PageConfig> configs = pageStore.getConfigs();
                List<File> fileList = new LinkedList<>();
                Map<String, String> fileToIdMap = new HashMap<>();
                // Only pages with a fragment path can be evicted. The map leads from each sorted
                // fragment file back to the widget id that removePage takes.
                for (PageConfig config : configs) {
                    String path = null;
                    if (config.getFragment() != null) {
                        path = config.getFragment().getPath();
                    }
                    if (path == null) continue;
                    File file = new File(path);
                    fileList.add(file);
                    String widgetId = config.getWidgetId();
                    fileToIdMap.put(path, widgetId);
                }
                Collections.sort(fileList, new OfflineFileUtils.FileComparator());
                final double drop = 0.4;
                // The min guards small lists: with 0 pages, min(0, 0 + 1) = 0 and nothing is
                // removed, and with 1 page, min(1, 1) = 1 removes it.
                int rmCount = Math.min(fileList.size(), (int) (fileList.size() * drop) + 1);
                for (int i = 0; i < rmCount; i++) {
                    // Walks back from the end of the sorted list, so the pages whose fragments
                    // sort last go first.
                    File f = fileList.get(fileList.size() - 1 - i);
                    removePage(fileToIdMap.get(f.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Returns null when OfflineFileUtils finds no fragment file for the URL.
     */
    public File getPageFile(String url) {
        String fragmentFilePath = OfflineFileUtils.findFilePath(cacheDir, url, true);
        if (fragmentFilePath == null) return null;
        return new File(fragmentFilePath);
    }

    /**
     * Returns the cached resource file, or null when it is not found or its size disagrees with
     * the stored Content-Length.
     */
    public File findResource(String url) {
        String resourceFilePath = OfflineFileUtils.findFilePath(cacheDir, url, false);
        if (resourceFilePath == null) return null;
        Map<String, List<String>> headers = readHeaders(url);
        String lengthString = getHeaderValue(headers, "Content-Length");
        long contentLength = 0;
        if (lengthString != null) {
            try {
                contentLength = Long.parseLong(lengthString);
            } catch (Exception ignored) {
            }
        }
        File file = new File(resourceFilePath);
        // The check is skipped when Content-Length is missing, 0 or not a number. A stored 2048
        // with a 2000-byte file returns null, so the caller treats the resource as absent.
        if (contentLength != 0 && contentLength != file.length()) {
            Log.e(
                    "OfflineStore",
                    String.format(
                            Locale.ENGLISH,
                            "findResourceCache error, file length: (%d) != contentLength: (%d)",
                            file.length(),
                            contentLength));

            return null;
        }
        return file;
    }

    /**
     * Counts as expired when there are no headers, when max-age is 0, or when there is no
     * Response-Time stamp. Otherwise it is expired once the current second passes stamp + max-age:
     * a stamp of 1000 and max-age 600 stays fresh through 1600 and is expired at 1601.
     */
    public boolean isCacheExpired(String url) {
        Map<String, List<String>> headers = readHeaders(url);
        if (headers == null) {
            Log.w("OfflineStore", "isCacheExpired, headers is null.");
            return true;
        }

        int maxAge = getMaxAge(headers);
        int lastUpdated = getResponseTime(headers);
        int expired = lastUpdated + maxAge;
        boolean isExpired = true;
        if (maxAge > 0 && lastUpdated > 0) {
            isExpired =
                    (int) (System.currentTimeMillis() / 1000)
                            > expired; // cache expired, discard cache
        }
        String logMsg = "isCacheExpired, " + LogUtils.shortUrl(url) + " lastUpdated: " + lastUpdated
                + ", expired: " + expired + ", current: " + (int) (System.currentTimeMillis() / 1000)
                + ", maxAge: " + maxAge + ", isExpired: " + isExpired;
        return isExpired;
    }

    /**
     * Returns false and deletes nothing for an unknown wid. Otherwise it deletes the fragment,
     * each resource and the header companion of each, passing only file names to
     * OfflineFileUtils.deleteFile, and then removes the config.
     */
    public boolean removePage(String wid) {
        PageConfig config = pageStore.getConfig(wid);
        if (config == null) {
            Log.e("OfflineStore", "removePage error: config not found.");
            return false;
        }
        PageConfig.CachedFile fragment = config.getFragment();
        if (fragment != null) {
            String fragmentFilePath = fragment.getPath();
            if (fragmentFilePath != null) {
                File file = new File(fragmentFilePath);
                OfflineFileUtils.deleteFile(context, file.getName());

                File headerFile = new File(getHeaderFileName(fragmentFilePath));
                OfflineFileUtils.deleteFile(context, headerFile.getName());
            }
        }
        List<PageConfig.CachedFile> resources = config.getResources();
        if (resources != null) {
            for (PageConfig.CachedFile res : resources) {
                String resourceFilePath = res.getPath();
                if (resourceFilePath != null) {
                    File resFile = new File(resourceFilePath);
                    OfflineFileUtils.deleteFile(context, resFile.getName());

                    File headerFile = new File(getHeaderFileName(resourceFilePath));
                    OfflineFileUtils.deleteFile(context, headerFile.getName());
                }
            }
        }
        pageStore.removeConfig(wid);
        return true;
    }
}
