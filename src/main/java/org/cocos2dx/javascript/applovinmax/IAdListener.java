package org.cocos2dx.javascript.applovinmax;

/**
 * The callback of ad state
 */
public interface IAdListener {
    /**
     * Banner ad loaded state callback
     *
     * @param isLoaded loaded or no
     */
    void onBannerAdLoadState(boolean isLoaded);

    /**
     * Interstitial ad display time callback
     *
     * @param result is displayed or no
     */
    void onInterstitialAdDisplay(boolean result);

    /**
     * callback when Interstitial ad hidden
     *
     */
    void onInterstitialAdHidden();

    /**
     * Interstitial ad loaded state callback
     *
     * @param state loaded or no
     */
    void onInterstitialAdLoadState(boolean state);
    /**
     * Mrec ad loaded state callback
     *
     * @param state loaded or no
     */
    void onMrecAdLoadState(boolean state);

    /**
     * Rewarded ad complete time callback
     *
     */
    void onRewardedAdComplete();

    /**
     * Rewarded ad display time callback
     *
     * @param result    is displayed or no
     */
    void onRewardedAdDisplay(boolean result);

    /**
     * callback when Rewarded ad  hidden
     *
     * @param state watched or no
     */
    void onRewardedAdHidden(boolean state);

    /**
     * Rewarded ad loaded state callback
     *
     * @param state loaded or no
     */
    void onRewardedAdLoadState(boolean state);

    /**
     * user rewarded callback
     */
    void onUserRewarded();
}
