/*
 * Loads a square ad for one position and shows its images in a container the caller supplies. load
 * checks the ad config and then starts LoadTask. In the background, LoadTask takes cached JSON for
 * the position, or else requests it over HTTP, and keeps the result only when its type is SQUARE
 * or SQUARE_GROUP. Back on the main thread it looks for every slot image on disk; if all exist it
 * stores the paths, sets mIsReady, calls onAdLoaded, and shows the ad at once when loadAndShow set
 * mAutoShow; otherwise it hands the links to ImageDownloader. show builds an AdContainerLayout
 * from mStyle and mFilePaths, and a click records an event and opens mLink.
 */
package com.xiaomi.ggsdk.ad;

import app.ad.cache.AdCacheHelper;
import app.ad.download.ImageDownloader;
import app.ad.manager.AdConfigManager;
import app.ad.manager.AdPlacement;
import app.ad.manager.AdType;
import app.ad.manager.SquareAdDownloadListener;
import app.ad.net.http.HttpResponse;
import app.ad.util.AdParser;
import app.ad.util.FileNameUtils;
import app.ad.util.HttpClient;
import app.ad.util.LinkOpener;
import app.ad.util.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.xiaomi.ggsdk.ad.ui.AdContainerLayout;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SquareAd {
    public static final String TAG = "ggsdk-squaregad";
    /**
     * 样式是边框颜色类
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Style {
        /**
         * 灰色的边框
         */
        int BORDER_COLOR_GRAY = 1;
        /**
         * 粉色的边框
         */
        int BORDER_COLOR_PINK = 2;
        /**
         * 黄色的边框
         */
        int BORDER_COLOR_YELLOW = 3;

        /**
         * 蓝色的边框
         */
        int BORDER_COLOR_BLUE = 4;
        /**
         * 绿色的边框
         */
        int BORDER_COLOR_GREEN = 5;
    }

    /**
     * Held weakly so the ad does not keep the context from being collected; once get() returns
     * null, isActivityAlive is false and both onPostExecute and show stop early.
     */
    public WeakReference<Context> mWeakContext;
    // 广告容器
    public ViewGroup mContainer;
    // 广告回调监听器
    public AdListener mListener;
    // 目前只支持这几种颜色
    public int mStyle;

    // 每个广告位对应的本地图片路径
    public List<List<String>> mFilePaths;

    //  资源是否已准备好
    public boolean mIsReady = false;
    //  加载完成后是否自动展示
    public boolean mAutoShow = false;

    // 请求时的广告位ID
    public String mPositionId;
    // 返回的广告数据中的link
    public String mLink;
    // 返回的广告数据中的id
    public String mContentId;

    /**
     * Each load call creates one task. doInBackground runs on the thread pool and picks the ad
     * data; onPostExecute runs on the main thread, resolves the images and notifies owner. loaded,
     * errorMessage and adData carry the result between the two phases.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Void> {
        public SquareAd owner;
        public String positionId;
        public boolean loaded;
        public String errorMessage;
        // 当前的广告数据
        public AdPlacement adData = null;

        public LoadTask(SquareAd owner, String positionId) {
            this.owner = owner;
            this.positionId = positionId;
        }

        @Override
        public Void doInBackground(Void... params) {
            // 检查本地是否有缓存
            String jsonStr = AdCacheHelper.loadCachedData(positionId, AdConfigManager.INSTANCE.requireConfig().getContentExpire());
            // When no cached string comes back for this position and the config's content expiry,
            // the network request below is made.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    adData = AdParser.parse(new JSONObject(jsonStr));
                    // Only the two square types count; any other type leaves loaded false, so the
                    // code goes on to a fresh request instead of failing here.
                    if (adData.getType() != AdType.SQUARE.value && adData.getType() != AdType.SQUARE_GROUP.value) {
                        errorMessage = "the data type is not square ad";
                    } else {
                        loaded = true;
                        Logger.info(TAG, "Load square ad data from cache");
                    }
                } catch (JSONException e) {
                    // Cached data that fails to parse also falls through to the network; this
                    // message stays unless a later step replaces it.
                    errorMessage = "Parse cached square ad json failed!";
                    Logger.error(TAG, "Parse cached square ad json failed!", e);
                }
            }
            if (!loaded) {
                Map<String, String> query = new HashMap<>();
                query.put("position", positionId);
                // Reached only without usable cache data, and trackAdRequest counts each such
                // request whether or not it succeeds.
                HttpResponse response = HttpClient.get("https://ad-service.example/v1/feed", query);
                AdCacheHelper.trackAdRequest(positionId);
                if (response.isSuccess()) {
                    Object body = response.getData();
                    // A successful response whose body is not a JSONObject leaves loaded false and
                    // errorMessage as it was, so onPostExecute reports failure with that earlier
                    // message.
                    if (body instanceof JSONObject) {
                        JSONObject json = (JSONObject) body;
                        try {
                            adData = AdParser.parse(json);
                            if (adData.getType() != AdType.SQUARE.value && adData.getType() != AdType.SQUARE_GROUP.value) {
                                errorMessage = "the data type is not square ad";
                                Logger.info(TAG, errorMessage);
                            } else {
                                loaded = true;
                                // Only square-typed responses are stored, keyed by position and ad
                                // id, so a later load can be served from cache.
                                AdCacheHelper.saveAdData(positionId, adData.getId(), json.toString());
                            }
                        } catch (JSONException e) {
                            errorMessage = "Parse response json failed!";
                            Logger.error(TAG, errorMessage, e);
                        }
                    }
                } else {
                    Logger.info(TAG, "request square ad failed! code: " + response.getCode() + ", reason: " + response.getReason());
                    // The HTTP reason becomes the text passed to onAdLoadFailed.
                    errorMessage = response.getReason();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // 获取图片看是否已经有缓存
            if (owner.isActivityAlive()) {
                // Reached only while the context is alive; otherwise the listener gets neither
                // onAdLoaded nor onAdLoadFailed.
                if (loaded) {
                    owner.mLink = adData.getLink();
                    owner.mContentId = adData.getId();
                    Logger.info(TAG, "start download square ad images");
                    // All images of one ad share a folder built from the position and ad id, and
                    // each file is named from its URL.
                    String filePath = AdCacheHelper.getAdFilePath(positionId, adData.getId());
                    List<String> links = new ArrayList<>();
                    List<List<String>> filePaths = new ArrayList<>();
                    // links flattens all slots for the downloader, while filePaths keeps one
                    // copied list per slot; for example, slots [[u1,u2],[u3]] give links
                    // [u1,u2,u3].
                    for (int i = 0; i < adData.getSlots().size(); i++) {
                        List<String> subList = new ArrayList<>(adData.getSlots().get(i));
                        links.addAll(subList);
                        filePaths.add(subList);
                    }
                    // cached starts true, and the first missing file stops both loops. For
                    // example, with [[u1,u2],[u3]] and u2 absent, the scan stops at u2 and never
                    // checks u3. An ad with no slots stays cached and becomes ready with an empty
                    // list.
                    boolean cached = true;
                    List<List<String>> filePathsCopy = new ArrayList<>();
                    for (List<String> fileList : filePaths) {
                        List<String> fileListCopy = new ArrayList<>();
                        for (String link : fileList) {
                            String fileName = FileNameUtils.fromUrl(link);
                            String path = filePath + "/" + fileName;
                            if (new File(path).exists()) {
                                fileListCopy.add(path);
                            } else {
                                cached = false;
                                break;
                            }
                        }
                        if (cached) {
                            filePathsCopy.add(fileListCopy);
                        } else {
                            break;
                        }
                    }
                    if (cached) {
                        Logger.info(TAG, "Load square ad images from cache");
                        // Local paths stay in slot order, and AdContainerLayout turns each inner
                        // list into one SlideImageView.
                        owner.mFilePaths = filePathsCopy;
                        owner.mIsReady = true;
                        if (owner.mListener != null)
                            owner.mListener.onAdLoaded();

                        // 如果是自动展示的，直接显示
                        if (owner.mAutoShow) {
                            // mIsReady was set just above, so show does not throw from this call.
                            owner.show();
                        }
                    } else {
                        // Because some image is missing, every link of the ad goes to the
                        // downloader, not only the absent ones, and mIsReady stays false here.
                        new ImageDownloader(filePath, links, new SquareAdDownloadListener(this, owner)).start();
                    }
                } else {
                    // 加载失败
                    if (owner.mListener != null)
                        owner.mListener.onAdLoadFailed(errorMessage);
                }
            }
        }
    }

    /**
     * True while the weakly held context exists and, if it is an Activity, is neither finishing
     * nor destroyed; a non-Activity context counts as alive for as long as it is reachable.
     */
    private boolean isActivityAlive() {
        Context context = mWeakContext.get();
        if (null == context) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return true;
        }
    }

    /**
     * 构造方法，传入的参数主要有展示的容器，和一些监听方法
     */
    public SquareAd(Context context, ViewGroup container, @Style int style, AdListener adListener) {
        // context, container and listener must be non-null or IllegalArgumentException is thrown.
        // style is stored unchecked, and any value outside 2 to 5 gets the same border as 1 in
        // SlideImageView.
        if (context == null)
            throw new IllegalArgumentException("context is null");
        if (container == null)
            throw new IllegalArgumentException("container is null");
        if (adListener == null)
            throw new IllegalArgumentException("adListener is null");
        this.mWeakContext = new WeakReference<>(context);
        this.mContainer = container;
        this.mListener = adListener;
        this.mStyle = style;
    }

    /**
     * 资源是否已经准备好，执行到onAdLoaded之前此返回false。
     */
    public boolean isReady() {
        return mIsReady;
    }

    /**
     * 广告唯一id加载广告，确保需要展示的时候无需等待
     *
     * @param positionId 广告在广告中心的唯一id
     */
    public void load(String positionId) {
        // A null or empty id is rejected before any field changes.
        if (TextUtils.isEmpty(positionId)) {
            throw new IllegalArgumentException("positionId is null");
        }
        this.mPositionId = positionId;
        // 先检查广告配置是否已加载
        boolean adConfigReady = AdConfigManager.INSTANCE.config != null;
        // The ad config must already be loaded or this throws. An inactive config instead reports
        // failure through onAdLoadFailed and starts no task.
        if (!adConfigReady) {
            throw new IllegalStateException("square ad can not be shown before ad config is loaded!");
        }
        if (!AdConfigManager.INSTANCE.requireConfig().isActive()) {
            if (mListener != null)
                mListener.onAdLoadFailed("ad is disable");
            return;
        }
        // Every call starts a new task; THREAD_POOL_EXECUTOR lets it run in parallel with other
        // AsyncTasks instead of on the serial default executor.
        LoadTask task = new LoadTask(this, mPositionId);
        // noinspection deprecation
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 显示广告
     */
    public void show() {
        // Calling this before the ad is ready throws; a dead context returns quietly, without
        // adding views or firing onAdPresent.
        if (!mIsReady) {
            throw new IllegalStateException("Make sure ads is ready first!");
        }
        Context context = mWeakContext.get();
        // 先保证context活着
        if (!isActivityAlive()) {
            return;
        }
        AdContainerLayout adContainerLayout = new AdContainerLayout(context);
        mContainer.addView(adContainerLayout);
        // All slot views share this one handler, so a click on any image opens the same mLink and
        // reports the same content id.
        adContainerLayout.setAds(mStyle, mFilePaths, (view) -> handleAdClick(context, view));

        if (mListener != null)
            mListener.onAdPresent();

        // The show event is tracked after onAdPresent, using the position and the content id from
        // the loaded data.
        HashMap<String, String> map = new HashMap<>();
        map.put("placement_id", mPositionId);
        map.put("content_id", mContentId);
        AdCacheHelper.trackEvent("ad_show", map);
    }

    /**
     * 加载广告，并且在完成后立即展示
     *
     * @param positionId 广告在广告中心的唯一id
     */
    public void loadAndShow(String positionId) {
        // Setting mAutoShow before load makes onPostExecute call show as soon as all images are
        // found on disk.
        mAutoShow = true;
        load(positionId);
    }

    /**
     * The click is tracked first, then the listener is told, and then mLink is opened with the
     * context captured in show.
     */
    private void handleAdClick(Context context, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("placement_id", mPositionId);
        map.put("content_id", mContentId);
        AdCacheHelper.trackEvent("ad_click", map);
        if (mListener != null)
            mListener.onAdClick();
        LinkOpener.openLink(context, mLink);
    }

}
