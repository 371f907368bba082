/*
 * Process-wide coordinator for AppLovin MAX ads. `init` stores the unit ids, visibility flag and
 * listeners, builds the internal state listener, and starts SDK initialization. Ad objects are
 * created only in `onSdkInitialized`, which then sets `isInited`. Each ad object reports through
 * the shared `IAdStateListener`. That listener logs, maps ad-type strings to the matching
 * `IAdListener` callbacks, and forwards load failures to the optional tracker. Before SDK
 * initialization finishes, show calls do nothing and ready checks return false.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;
import java.util.Map;

public class AdManager implements AppLovinSdk.SdkInitializationListener {
    private static final String TAG = "AdManager";
    /**
     * Eagerly created singleton. Every caller shares the configuration and ad objects held here.
     */
    private static AdManager adManager = new AdManager();
    /**
     * Becomes true only at the end of `onSdkInitialized`. It guards the interstitial and rewarded
     * calls, whose objects are null until then.
     */
    private boolean isInited = false;
    private boolean enableLog = false;

    /**
     * The banner and MREC objects stay null when their unit id is null or empty. Code that uses
     * them checks for null instead of `isInited`.
     */
    private BannerAdDecorator bannerAdDecorator;
    private InterstitialAdDecorator interstitialAdDecorator;
    private MrecAdDecorator mrecAdDecorator;
    private RewardedAdDecorator rewardedAdDecorator;

    private IAdStateListener adStateListener;
    private Activity activity;
    //广告单元ID
    private String bannerAdUnitId;
    private String interstitialAdUnitId;
    private String rewardedAdUnitId;
    private String mrecAdUnitId;
    //是否立即展示Banner
    private boolean bannerVisible;
    //广告展示监听器
    private IAdListener adListener;
    private ITrackEventListener trackEventListener;

    /**
     * Every ad object shares the one listener built here. `adListener` is called without a null
     * check whenever an ad type matches a case, so `init` must be given a non-null `IAdListener`.
     */
    private IAdStateListener createAdStateListener() {
        return new IAdStateListener() {
            @Override
            public void loadAd(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "loadAd: adType = " + adType + " adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onAdClicked(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdClicked: adType = " + adType + " adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onAdCreated(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdCreated: adType = " + adType + " adUnitId = " + adUnitId);
                }
            }

            @Override
            public void onAdDisplayFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayFailed: adType = " + adType + " adUnitId = " + adUnitId + " errorCode is " + errorCode);
                }
                // Only rewarded and interstitial ads report display results. Banner and MREC types
                // match no case and are ignored.
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdDisplay(false);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdDisplay(false);
                        break;
                }
            }

            @Override
            public void onAdDisplayed(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdDisplayed: adType = " + adType + " adUnitId = " + adUnitId);
                }
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdDisplay(true);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdDisplay(true);
                        break;
                }
            }

            @Override
            public void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted) {
                if (enableLog) {
                    Log.i(TAG, "onAdHidden: adType = " + adType + " adUnitId = " + adUnitId + " isWatchCompleted " + isWatchCompleted);
                }
                switch (adType) {
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdHidden(isWatchCompleted);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdHidden();
                        break;
                }
            }

            @Override
            public void onAdLoadFailed(String adType, String adUnitId, int errorCode) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoadFailed: adType = " + adType + " adUnitId = " + adUnitId + " errorCode is " + errorCode);
                }
                // All four ad types report their load state. For example, a banner failure calls
                // `onBannerAdLoadState(false)`.
                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(false);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(false);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(false);
                        break;
                    case MrecAdDecorator.adType:
                        adListener.onMrecAdLoadState(false);
                        break;
                }
                // The tracker is null when the shorter `init` is used. Otherwise it receives an
                // "adLoadFailed" event whose map holds the unit id and the integer error code.
                if (trackEventListener != null) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("adUnitId", adUnitId);
                    param.put("errorCode", errorCode);
                    trackEventListener.track("adLoadFailed", param);
                }
            }

            @Override
            public void onAdLoaded(String adType, String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onAdLoaded: adType = " + adType + " adUnitId = " + adUnitId);
                }
                switch (adType) {
                    case BannerAdDecorator.adType:
                        adListener.onBannerAdLoadState(true);
                        break;
                    case RewardedAdDecorator.adType:
                        adListener.onRewardedAdLoadState(true);
                        break;
                    case InterstitialAdDecorator.adType:
                        adListener.onInterstitialAdLoadState(true);
                        break;
                    case MrecAdDecorator.adType:
                        adListener.onMrecAdLoadState(true);
                        break;
                }
            }

            @Override
            public void onRewardedAdComplete(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdComplete: adUnitId = " + adUnitId);
                }
                adListener.onRewardedAdComplete();
            }

            @Override
            public void onRewardedAdReward(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdReward: adUnitId = " + adUnitId);
                }
                adListener.onUserRewarded();
            }

            @Override
            public void onRewardedAdStart(String adUnitId) {
                if (enableLog) {
                    Log.i(TAG, "onRewardedAdStart: adUnitId = " + adUnitId);
                }
            }
        };
    }

    public static AdManager getInstance() {
        return adManager;
    }

    /**
     * The flag is recorded even before the banner exists, so `onSdkInitialized` will hide it on
     * creation.
     */
    public void hideBannerAd() {
        bannerVisible = false;
        Log.i(TAG, "hideBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            bannerAdDecorator.hide();
        }
    }
    /**
     * This only needs the MREC object to exist. It does not check `isInited`.
     */
    public void hideMrecAd(){
        if(mrecAdDecorator != null){
            System.out.println("++++++ hideMrecAd");
            mrecAdDecorator.hide();
        }
    }

    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId,
                     String rewardedAdUnitId,
                     String mrecAdUnitId,
                     final Activity activity,
                     boolean enableLog,
                     IAdListener adListener) {
        // Convenience overload that leaves out the load-failure tracker.
        init(bannerAdUnitId, bannerVisible, interstitialAdUnitId, rewardedAdUnitId, mrecAdUnitId, activity, enableLog, adListener, null);
    }

    /**
     * Returns false until the SDK has initialized. Afterwards it reflects the interstitial
     * object's own readiness.
     */
    public boolean isInterstitialAdReady() {
        if (isInited) {
            return interstitialAdDecorator.isReady();
        }
        return false;
    }
    /**
     * The null check is needed because MREC is optional even after init.
     */
    public boolean isMrecReady() {
        if (isInited && mrecAdDecorator != null){
            return mrecAdDecorator.isReady();
        }
        return false;
    }

    public boolean isRewardedAdReady() {
        if (isInited) {
            return rewardedAdDecorator.isReady();
        }
        return false;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Log.i(TAG, "onSdkInitialized: ");
        if (enableLog) {
            Log.i(TAG, "init: bannerAdUnitId is " + bannerAdUnitId
                    + " interstitialAdUnitId is " + interstitialAdUnitId
                    + " rewardedAdUnitId is " + rewardedAdUnitId + "mrecAdUnitId is " + mrecAdUnitId);
        }
        // An empty or null banner id means no banner is created, and every later banner call does
        // nothing.
        if (bannerAdUnitId != null && !bannerAdUnitId.equals("")) {
            bannerAdDecorator = new BannerAdDecorator(this.bannerAdUnitId, activity, adStateListener);
        }
        // Interstitial and rewarded objects are always created, even for a null or empty unit id.
        interstitialAdDecorator = new InterstitialAdDecorator(interstitialAdUnitId, activity, adStateListener);
        rewardedAdDecorator = new RewardedAdDecorator(rewardedAdUnitId, activity, adStateListener);
        if (mrecAdUnitId != null && !mrecAdUnitId.equals("")) {
            mrecAdDecorator = new MrecAdDecorator(this.mrecAdUnitId, activity, adStateListener);
        }

        // Set only after the objects exist, so calls guarded by this flag never meet a null
        // interstitial or rewarded object.
        isInited = true;
        // Applies the most recent visibility request, whether it came from `init` or from a later
        // show or hide call.
        if (bannerVisible) {
            showBannerAd();
        } else {
            hideBannerAd();
        }
    }

    public void setUserIdentifier(String id){
        System.out.println("++++++ setUserIdentifier:" + id);
        // Uses the stored activity, so this depends on `init` having run first.
        AppLovinSdk.getInstance(activity).setUserIdentifier(id);
    }

    public void showBannerAd() {
        bannerVisible = true;
        Log.i(TAG, "showBannerAd: " + (bannerAdDecorator != null));
        if (bannerAdDecorator != null) {
            System.out.println("++++++ showBannerAd");
            // Banners always use placement number 301 here.
            bannerAdDecorator.show(301);
        }
    }

    public void showInterstitialAd(int place) {
        if (isInited) {
            interstitialAdDecorator.show(place);
        }
    }

    public void showMrecAd(int place){
        System.out.println("++++++ showMrecAd");
        // Showing happens only when an MREC exists and reports ready. Otherwise the call is
        // silently dropped.
        if (mrecAdDecorator != null && mrecAdDecorator.isReady()) {
            System.out.println("++++++ showMrecAd succ!");
            mrecAdDecorator.show(place);
        }
    }

    public void showRewardedAd(int place) {
        if (isInited) {
            rewardedAdDecorator.show(place);
        }
    }

    /**
     * Stores the configuration and starts SDK initialization. Ads are neither created nor loaded
     * until the SDK calls back `onSdkInitialized` on this object.
     */
    public void init(String bannerAdUnitId, boolean bannerVisible, String interstitialAdUnitId,
                     String rewardedAdUnitId,
                     String mrecAdUnitId,
                     final Activity activity,
                     boolean enableLog,
                     IAdListener adListener,
                     ITrackEventListener trackEventListener) {
        this.bannerAdUnitId = bannerAdUnitId;
        this.bannerVisible = bannerVisible;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.mrecAdUnitId = mrecAdUnitId;
        this.activity = activity;
        this.enableLog = enableLog;
        this.adListener = adListener;
        this.trackEventListener = trackEventListener;
        // The state listener is built before initialization starts, so it exists by the time
        // `onSdkInitialized` passes it to the ad constructors.
        adStateListener = createAdStateListener();
        // The mediation provider is set before `initializeSdk`, on the instance for this activity.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, this);
    }
}
