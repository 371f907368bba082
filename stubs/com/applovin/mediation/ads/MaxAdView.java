/*
 * Stand-in for the AppLovin MAX SDK's ad view, banner or MREC (an ad service, not rebuilt): a
 * real, empty View. A loaded ad takes the view's placement and pays its revenue at once.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final AdSlot slot;
    private String placement;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        slot = new AdSlot(adUnitId, format.toString());
    }

    public void setListener(MaxAdViewAdListener listener) {
        slot.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        slot.revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void loadAd() {
        slot.load(ad -> {
            ad.setPlacement(placement);
            slot.listener.onAdLoaded(ad);
            slot.payRevenue(ad);
        });
    }

    // The stand-in loads only when asked: refreshing is not modelled, only shown.
    public void startAutoRefresh() {
        System.out.println("[MAX] " + slot.format + " " + slot.adUnitId + " auto refresh on");
    }

    public void stopAutoRefresh() {
        System.out.println("[MAX] " + slot.format + " " + slot.adUnitId + " auto refresh off");
    }
}
