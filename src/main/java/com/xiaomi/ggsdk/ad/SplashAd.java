/*
 * Drives one splash ad from load to dismissal. load arms a timeout on a main-thread handler and
 * runs LoadTask on the thread pool; LoadTask reads the cache, falls back to the network, then
 * either hands the image links to an ImageDownloader with a SplashAdDownloadListener or calls
 * onAdLoadFailed. The flags mIsReady and mIsTimeOut tie the timeout, the task's result and show
 * together, and show throws until mIsReady is set. The activity is held weakly and checked before
 * any view work, so a load that outlives it reports nothing.
 */
package com.xiaomi.ggsdk.ad;

import app.ad.cache.AdCacheHelper;
import app.ad.download.ImageDownloader;
import app.ad.manager.AdConfigManager;
import app.ad.manager.AdPlacement;
import app.ad.manager.AdType;
import app.ad.manager.SplashAdDownloadListener;
import app.ad.net.http.HttpResponse;
import app.ad.util.AdParser;
import app.ad.util.HttpClient;
import app.ad.util.LinkOpener;
import app.ad.util.Logger;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.xiaomi.ggsdk.ad.ui.SplashView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen splash ad for one placement. Like SquareAd it loads the data from the cache or the
 * network and downloads the image. A load that has not finished after LOAD_TIMEOUT fails, and
 * its late result is dropped. show puts a SplashView over the activity until the close button or
 * the countdown dismisses it.
 */
@Keep
public class SplashAd {
    public static final String TAG = "ggsdk-splashad";
    // 加载超时时间（毫秒）
    public static final long LOAD_TIMEOUT = 3000;

    /**
     * A weak reference does not stop the activity from being collected, so each use checks it
     * first.
     */
    public WeakReference<Activity> mWeakActivity;
    // 广告回调监听器
    public AdListener mListener;
    /**
     * Bound to the main looper, so the timeout runs on the same thread as onPostExecute and the
     * flags need no locking.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable, so removeCallbacks in onAdLoadFailed cancels exactly the timeout that
     * load posted.
     */
    public Runnable mTimeoutTask = this::onLoadTimeout;

    // 下载好的本地图片路径
    public String mFilePath;
    //  资源是否已准备好
    public boolean mIsReady = false;
    //  加载完成后是否自动展示
    public boolean mAutoShow = false;
    //  本次加载是否已超时
    public boolean mIsTimeOut = false;

    public String mPositionId;
    public String mLink;
    public String mContentId;
    // 正在展示的启动广告
    public SplashView mSplashView;

    /**
     * Background load for one placement. doInBackground only fills adData, loaded and
     * errorMessage; onPostExecute acts on the main thread, unless the load has timed out.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Void> {
        public SplashAd owner;
        public String positionId;
        /**
         * Written only in doInBackground and read in onPostExecute; AsyncTask makes these writes
         * visible on the main thread.
         */
        public boolean loaded;
        public String errorMessage;
        public AdPlacement adData = null;

        public LoadTask(SplashAd owner, String positionId) {
            this.owner = owner;
            this.positionId = positionId;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The cache is tried first, using the config's content expiry; requireConfig is
            // reached only after load has checked that the config is set.
            String jsonStr = AdCacheHelper.loadCachedData(positionId, AdConfigManager.INSTANCE.requireConfig().getContentExpire());
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    adData = AdParser.parse(new JSONObject(jsonStr));
                    // A cached entry of another ad type leaves loaded false, so the network is
                    // asked instead.
                    loaded = adData.getType() == AdType.SPLASH.value;
                } catch (JSONException e) {
                    // Bad cached JSON is only logged; loaded stays false and the network path
                    // runs.
                    Logger.error(TAG, "Parse cached splash ad json failed!", e);
                }
            }
            if (!loaded) {
                Map<String, String> query = new HashMap<>();
                query.put("position", positionId);
                HttpResponse response = HttpClient.get("https://ad-service.example/v1/feed", query);
                // The request is counted whether or not it succeeds.
                AdCacheHelper.trackAdRequest(positionId);
                if (response.isSuccess()) {
                    // If the data is not a JSON object, loaded stays false and errorMessage stays
                    // null, and that null is what onPostExecute reports.
                    if (response.getData() instanceof JSONObject) {
                        JSONObject json = (JSONObject) response.getData();
                        try {
                            adData = AdParser.parse(json);
                            if (adData.getType() != AdType.SPLASH.value) {
                                errorMessage = "the data type is not splash ad";
                            } else {
                                loaded = true;
                                // Only a splash-type answer is stored, under the placement and the
                                // ad id.
                                AdCacheHelper.saveAdData(positionId, adData.getId(), json.toString());
                            }
                        } catch (JSONException e) {
                            errorMessage = "Parse response json failed!";
                            Logger.error(TAG, errorMessage, e);
                        }
                    }
                } else {
                    errorMessage = response.getReason();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After a timeout the listener has already heard of the failure, so the late result is
            // dropped; a gone or finishing activity also gets nothing.
            if (owner.mIsTimeOut || !owner.isActivityAlive()) {
                return;
            }
            if (loaded) {
                owner.mLink = adData.getLink();
                owner.mContentId = adData.getId();
                // Links from every slot are flattened into one list for the downloader.
                List<String> links = new ArrayList<>();
                for (List<String> slot : adData.getSlots()) {
                    links.addAll(slot);
                }
                // The image file path is derived from the placement and the ad id.
                String filePath = AdCacheHelper.getAdFilePath(positionId, adData.getId());
                new ImageDownloader(filePath, links, new SplashAdDownloadListener(this, owner)).start();
            } else {
                // Going through onAdLoadFailed also cancels the pending timeout.
                owner.onAdLoadFailed(errorMessage);
            }
        }
    }

    /**
     * Click callbacks of the shown SplashView.
     */
    public class SplashAdAdapter implements SplashView.SplashClickListener {

        public void jumpToDestination() {
            // The click is recorded before the listener hears of it and before the link opens.
            AdCacheHelper.trackAdClick(mPositionId, mContentId);
            if (mListener != null)
                mListener.onAdClick();
            // The link opens only while the activity still exists; the click is tracked either
            // way.
            Activity activity = mWeakActivity.get();
            if (activity != null)
                LinkOpener.openLink(activity, mLink);
        }

        /**
         * The close button and the countdown's end both come here, so only the first removes it.
         */
        public void notifyDismiss() {
            if (mSplashView == null)
                return;
            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
            // Clearing the field makes any second dismiss call return early, so onAdDismissed
            // fires once per show.
            mSplashView = null;
            if (mListener != null)
                mListener.onAdDismissed();
        }
    }

    public SplashAd(Activity activity, AdListener adListener) {
        if (activity == null)
            throw new IllegalArgumentException("activity is null");
        if (adListener == null)
            throw new IllegalArgumentException("adListener is null");
        this.mWeakActivity = new WeakReference<>(activity);
        this.mListener = adListener;
    }

    /**
     * Alive means still referenced, not finishing and not destroyed.
     */
    private boolean isActivityAlive() {
        Activity activity = mWeakActivity.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * 加载广告，超过 LOAD_TIMEOUT 还没有完成就算失败
     *
     * @param positionId 广告在广告中心的唯一id
     */
    public void load(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            throw new IllegalArgumentException("positionId is null");
        }
        this.mPositionId = positionId;
        // A missing config throws to the caller, unlike a disabled config, which is reported to
        // the listener.
        if (AdConfigManager.INSTANCE.config == null) {
            throw new IllegalStateException("splash ad can not be shown before ad config is loaded!");
        }
        if (!AdConfigManager.INSTANCE.requireConfig().isActive()) {
            if (mListener != null)
                mListener.onAdLoadFailed("ad is disable");
            return;
        }
        // Resetting mIsTimeOut lets this load's result through even if an earlier load timed out.
        mIsReady = false;
        mIsTimeOut = false;
        // The timeout stays armed through the image download; onLoadTimeout ignores it only once
        // mIsReady is set.
        mHandler.postDelayed(mTimeoutTask, LOAD_TIMEOUT);
        LoadTask task = new LoadTask(this, positionId);
        // noinspection deprecation
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载广告，并且在完成后立即展示
     */
    public void loadAndShow(String positionId) {
        mAutoShow = true;
        load(positionId);
    }

    private void onLoadTimeout() {
        // A load that became ready just before the timeout ran is left alone.
        if (mIsReady)
            return;
        // Set before reporting, so a later onPostExecute drops the late result.
        mIsTimeOut = true;
        onAdLoadFailed("load splash ad timeout");
    }

    /**
     * 加载失败，通知监听器
     */
    public void onAdLoadFailed(String message) {
        // Cancelling the timeout keeps one load from reporting failure twice, once from the task
        // and once from the timeout.
        mHandler.removeCallbacks(mTimeoutTask);
        Logger.info(TAG, "load splash ad failed: " + message);
        if (mListener != null)
            mListener.onAdLoadFailed(message);
    }

    /**
     * 全屏显示启动广告：先占位图，再图片、关闭按钮和 5 秒倒计时
     */
    public void show() {
        // Calling show before the ad is ready is a caller error and throws; a dead activity just
        // returns without a callback.
        if (!mIsReady) {
            throw new IllegalStateException("Make sure ads is ready first!");
        }
        Activity activity = mWeakActivity.get();
        if (!isActivityAlive()) {
            return;
        }
        mSplashView = new SplashView(activity, null);
        mSplashView.setListener(new SplashAdAdapter());
        // addContentView lays the view over the activity's existing content at full size.
        activity.addContentView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSplashView.showPlaceholder();
        mSplashView.showImage(mFilePath);

        if (mListener != null)
            mListener.onAdPresent();

        // The show is tracked with the placement and content ids stored during load.
        HashMap<String, String> map = new HashMap<>();
        map.put("placement_id", mPositionId);
        map.put("content_id", mContentId);
        AdCacheHelper.trackEvent("ad_show", map);
    }
}
