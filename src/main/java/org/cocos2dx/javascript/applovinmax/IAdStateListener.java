/*
 * Receives an ad unit's lifecycle events, keyed by ad type and unit id: the load request,
 * creation, load success or failure with an error code, display or display failure, click, and
 * hiding with a watch-completed flag.
 */
package org.cocos2dx.javascript.applovinmax;

/**
 * The decorators' ad state events, by ad type and ad unit id.
 */
public interface IAdStateListener {
    void loadAd(String adType, String adUnitId);

    void onAdClicked(String adType, String adUnitId);

    void onAdCreated(String adType, String adUnitId);

    void onAdDisplayFailed(String adType, String adUnitId, int errorCode);

    void onAdDisplayed(String adType, String adUnitId);

    void onAdHidden(String adType, String adUnitId, boolean isWatchCompleted);

    void onAdLoadFailed(String adType, String adUnitId, int errorCode);

    void onAdLoaded(String adType, String adUnitId);

    /**
     * Rewarded ads add start, reward and complete events, which carry only the unit id.
     */
    void onRewardedAdComplete(String adUnitId);

    void onRewardedAdReward(String adUnitId);

    void onRewardedAdStart(String adUnitId);
}
