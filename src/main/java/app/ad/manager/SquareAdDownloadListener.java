/*
 * Applies a square ad's image download outcome. On success the files are arranged by the slot
 * layout of the load task's ad data, and the ad is marked ready, its listener told and, with
 * auto-show, shown. On failure only the listener hears; no timeout flag is consulted.
 */
package app.ad.manager;

import app.ad.download.ImageDownloader;
import app.ad.util.Logger;

import com.xiaomi.ggsdk.ad.SquareAd;

/**
 * 监听下载结果
 */
public class SquareAdDownloadListener implements ImageDownloader.DownloadListener {

    public final SquareAd.LoadTask loadTask;
    public final SquareAd squareAd;

    public SquareAdDownloadListener(SquareAd.LoadTask loadTask, SquareAd squareAd) {
        this.loadTask = loadTask;
        this.squareAd = squareAd;
    }

    @Override
    public void onDownloadSuccess(final ImageDownloader downloader) {
        squareAd.mFilePaths = downloader.getSlotFilePaths(loadTask.adData.getSlots());
        squareAd.mIsReady = true;

        if (squareAd.mListener != null) {
            squareAd.mListener.onAdLoaded();
        }
        if (squareAd.mAutoShow) {
            squareAd.show();
        }
    }

    @Override
    public void onDownloadFailed(ImageDownloader downloader) {
        Logger.info("ggsdk-squaregad", "download square ad images failed!");
        // Failure leaves mIsReady untouched and shows nothing.
        if (squareAd.mListener != null) {
            squareAd.mListener.onAdLoadFailed("download square ad images failed!");
        }
    }
}
