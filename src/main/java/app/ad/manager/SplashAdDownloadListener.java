/*
 * Applies a splash ad's image download outcome to that ad. On success it records the first file
 * path, marks the ad ready, notifies its listener and shows it when auto-show is set. On failure
 * it reports through the ad's own failure handler. Once the ad has timed out, both outcomes are
 * ignored.
 */
package app.ad.manager;

import app.ad.download.ImageDownloader;
import app.ad.util.Logger;

import com.xiaomi.ggsdk.ad.SplashAd;

/**
 * 监听启动广告下载结果
 */
public class SplashAdDownloadListener implements ImageDownloader.DownloadListener {

    public final SplashAd splashAd;

    /**
     * The load task is accepted but not kept.
     */
    public SplashAdDownloadListener(SplashAd.LoadTask splashAdLoadTask, SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onDownloadSuccess(final ImageDownloader downloader) {
        if (splashAd.mIsTimeOut) {
            // 如果已经超时了， 则不再处理
            return;
        }

        // get(0) needs the download to have produced at least one path.
        splashAd.mFilePath = downloader.getFilePaths().get(0);
        splashAd.mIsReady = true;

        if (splashAd.mListener != null) {
            splashAd.mListener.onAdLoaded();
        }
        if (splashAd.mAutoShow) {
            splashAd.show();
        }
    }

    @Override
    public void onDownloadFailed(ImageDownloader downloader) {
        Logger.info("ggsdk-splashad", "download splash ad images failed!");
        if (splashAd.mIsTimeOut) {
            // 如果已经超时了， 则不再处理
            return;
        }
        splashAd.onAdLoadFailed("download splash ad images failed!");
    }
}
