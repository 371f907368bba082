/*
 * Stand-in part of the AppLovin MAX SDK (an ad service, not rebuilt): the loading that every ad
 * object shares. Callbacks run on the main thread; a load for an empty ad unit id fails, any
 * other is filled by one network with a fixed revenue.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

class AdSlot {
    static final String NETWORK = "AppLovin";
    static final double REVENUE = 0.002;

    final String adUnitId;
    final String format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    /** The loaded ad not yet shown, or null. */
    MaxAd ad;

    AdSlot(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void load(Consumer<MaxAd> loaded) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                System.out.println("[MAX] " + format + " load failed: empty ad unit id");
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.INVALID_AD_UNIT_ID));
                return;
            }
            ad = new MaxAd(adUnitId, NETWORK, REVENUE);
            System.out.println("[MAX] " + format + " " + adUnitId + " loaded from " + NETWORK);
            loaded.accept(ad);
        });
    }

    void payRevenue(MaxAd paid) {
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(paid);
        }
    }
}
