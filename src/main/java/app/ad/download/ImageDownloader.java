/*
 * Downloads a list of links into one directory on a pool thread and reports to a listener on the
 * main thread. DownloadTask calls AdCacheHelper.downloadFile once per link, in list order, and
 * appends each path to the shared filePaths list, so filePaths.get(i) belongs to links.get(i).
 * After onDownloadSuccess, getFilePaths and getSlotFilePaths read that list.
 */
package app.ad.download;

import app.ad.cache.AdCacheHelper;
import app.ad.util.Logger;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads every link into one target directory off the main thread, then tells its listener on
 * the main thread. The paths keep the order of the links.
 */
public class ImageDownloader {

    public interface DownloadListener {
        void onDownloadSuccess(ImageDownloader downloader);

        void onDownloadFailed(ImageDownloader downloader);
    }

    public String targetDir;
    public List<String> links;
    public DownloadListener listener;
    // 与 links 一一对应的本地路径
    public List<String> filePaths = new ArrayList<>();

    public ImageDownloader(String targetDir, List<String> links, DownloadListener listener) {
        this.targetDir = targetDir;
        this.links = links;
        this.listener = listener;
    }

    public void start() {
        // THREAD_POOL_EXECUTOR lets several downloaders run side by side instead of queuing on
        // AsyncTask's serial executor. Each call starts a new task that appends to the same
        // filePaths.
        new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * The local paths grouped like the given slots of links.
     */
    public List<List<String>> getSlotFilePaths(List<List<String>> slots) {
        List<List<String>> result = new ArrayList<>();
        for (List<String> slot : slots) {
            List<String> paths = new ArrayList<>();
            for (String link : slot) {
                // Each link is found by its first position in links. For example, links [a, b, c]
                // with slots [[b], [a, c]] gives [[path of b], [path of a, path of c]]. A link not
                // in links gives index -1, and get throws.
                paths.add(filePaths.get(links.indexOf(link)));
            }
            result.add(paths);
        }
        return result;
    }

    /**
     * One missing file fails the whole download.
     */
    private static class DownloadTask extends AsyncTask<Void, Void, Boolean> {

        public ImageDownloader downloader;

        public DownloadTask(ImageDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public Boolean doInBackground(Void... args) {
            try {
                for (String link : downloader.links) {
                    String path = AdCacheHelper.downloadFile(downloader.targetDir, link);
                    // A null path stops the loop at once, so filePaths keeps only the paths of the
                    // links before it.
                    if (path == null) {
                        return false;
                    }
                    downloader.filePaths.add(path);
                }
                return true;
            } catch (IOException e) {
                Logger.error("ggsdk-downloader", "Download file failed!", e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            if (success) {
                downloader.listener.onDownloadSuccess(downloader);
            } else {
                downloader.listener.onDownloadFailed(downloader);
            }
        }
    }
}
