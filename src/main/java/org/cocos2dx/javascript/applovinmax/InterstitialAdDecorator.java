/*
 * Wraps a MAX interstitial. Loading starts at construction. A hidden ad is reported with `true`
 * and then reloaded through the base class. `show` displays only a ready ad and tags its placement
 * with the cached ad's network. Load failures use the base class's backoff retry.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * 创建和处理插入广告。
 */
public class InterstitialAdDecorator extends AdDecorator {
    public static final String adType = "InterstitialAd";

    private MaxInterstitialAd interstitialAd;


    public InterstitialAdDecorator(String adUnitId, Activity activity, IAdStateListener l) {
        super(adUnitId, activity, l);
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        // This first load is what makes the ad ready for `AdManager` to show later.
        load();
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isReady();
    }

    @Override
    public void load() {
        adStateListener.loadAd(getAdType(), adUnitId);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The super call requests the next interstitial before the hidden event is reported.
        super.onAdHidden(ad);
        adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);
    }

    @Override
    public void show(int place) {
        // When no ad is ready, the call returns silently without notifying any listener.
        if (isReady()) {
            // placement is tagged with the network of the cached ad
            String net = (this.cacheMaxAd != null) ? ("".equals(this.cacheMaxAd.getNetworkName()) ? "empty_network" :this.cacheMaxAd.getNetworkName() ) : "empty_network";
            // For example, place 7 with a cached ad from network N gives "7_N". A missing cached
            // ad or an empty network name gives "7_empty_network".
            String placeStr = place + "_" + net;
            System.out.println("++++++ Interstitial placement:" + placeStr);
            interstitialAd.showAd(placeStr);
        }
    }

    @Override
    public boolean isNeedRetry() {
        // Opts into `AdDecorator`'s 2-to-16-second backoff retry after load failures.
        return true;
    }

    @Override
    public String getAdType() {
        return adType;
    }
}
