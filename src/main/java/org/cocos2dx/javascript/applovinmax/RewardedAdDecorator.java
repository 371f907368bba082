/*
 * Wraps the AppLovin MAX rewarded ad for one unit id, loading it at construction and passing video
 * start, completion, reward and hide events on to the ad state listener. A watch-completed flag is
 * reset when the ad is displayed, set when the user is rewarded, and reported when the ad is
 * hidden.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdDecorator extends AdDecorator implements MaxRewardedAdListener {

  private MaxRewardedAd rewardedAd;
  /**
   * Stays false unless onUserRewarded fired since the last display, so closing the ad early
   * reports false to onAdHidden.
   */
  private boolean isWatchCompleted = false;
  public static final String adType = "RewardedAd";

  public RewardedAdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
    super(adUnitId, activity, adStateListener);
    rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
    rewardedAd.setListener(this);
    rewardedAd.setRevenueListener(this);

    load();
  }

  @Override
  public boolean isReady() {
    return rewardedAd.isReady();
  }

  public void load() {
    adStateListener.loadAd(getAdType(), adUnitId);
    rewardedAd.loadAd();
  }

  @Override
  public String getAdType() {
    return adType;
  }

  @Override
  public boolean isNeedRetry() {
    return true;
  }

  @Override
  public void onAdDisplayed(final MaxAd ad) {
    super.onAdDisplayed(ad);
    isWatchCompleted = false;
  }

  @Override
  public void onAdHidden(final MaxAd ad) {
    super.onAdHidden(ad);
    adStateListener.onAdHidden(getAdType(), adUnitId, isWatchCompleted);

  }

  @Override
  public void onRewardedVideoCompleted(MaxAd ad) {
    adStateListener.onRewardedAdComplete(ad.getAdUnitId());
  }

  @Override
  public void onRewardedVideoStarted(MaxAd ad) {
    adStateListener.onRewardedAdStart(ad.getAdUnitId());
  }

  @Override
  public void onUserRewarded(MaxAd ad, MaxReward reward) {
    adStateListener.onRewardedAdReward(ad.getAdUnitId());
    isWatchCompleted = true;
  }

  @Override
  public void show(int placement) {
    // Nothing happens when no ad is loaded; otherwise the placement is the number and network
    // joined by an underscore, e.g. placement 5 on network X gives "5_X".
    if (isReady()) {
      String network = "empty_network";
      if (cacheMaxAd != null && !"".equals(cacheMaxAd.getNetworkName())) {
        network = cacheMaxAd.getNetworkName();
      }
      String placeStr = placement + "_" + network;
      System.out.println("++++++ rewarde placement:" + placeStr);
      rewardedAd.showAd(placeStr);
    }
  }
}
