/*
 * Stand-in part of the AppLovin MAX SDK (an ad service, not rebuilt): a full-screen ad. showAd
 * reports displayed, pays the revenue, runs what the format adds, then reports hidden; the shown
 * ad is used up.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final AdSlot slot;

    FullscreenAd(String adUnitId, String format) {
        slot = new AdSlot(adUnitId, format);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        slot.revenueListener = listener;
    }

    public boolean isReady() {
        return slot.ad != null;
    }

    public void loadAd() {
        slot.load(ad -> slot.listener.onAdLoaded(ad));
    }

    public void showAd(String placement) {
        final MaxAd ad = slot.ad;
        slot.ad = null;
        AdSlot.post(() -> {
            if (ad == null) {
                slot.listener.onAdDisplayFailed(new MaxAd(slot.adUnitId, AdSlot.NETWORK, 0),
                        new MaxError(MaxError.AD_NOT_READY));
                return;
            }
            ad.setPlacement(placement);
            System.out.println("[MAX] " + slot.format + " " + slot.adUnitId + " shown at " + placement);
            slot.listener.onAdDisplayed(ad);
            slot.payRevenue(ad);
            watch(ad);
            slot.listener.onAdHidden(ad);
        });
    }

    /** What happens between display and hide. */
    void watch(MaxAd ad) {
    }
}
