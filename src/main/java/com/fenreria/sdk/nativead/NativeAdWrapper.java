/*
 * The public NativeAd object. It owns a NativeAdModel created for the widget id with this wrapper
 * passed to it. The text and URL getters return null when that part of the ad is absent, and the
 * other calls pass straight to the model.
 */
package com.fenreria.sdk.nativead;

import android.view.View;

import com.fenreria.sdk.core.NativeAd;

import java.util.List;

public class NativeAdWrapper implements NativeAd {

    private final NativeAdModel ad;

    public NativeAdWrapper(String widgetId) {
        ad = new NativeAdModel(widgetId, this);
    }

    /**
     * Destroys the model; the model is final, so the wrapper has no way to load another ad
     * afterwards.
     */
    public void release() {
        ad.destroy();
    }

    @Override
    public MediaContent getMediaContent() {
        return ad.getMediaContent();
    }

    public String getTitle() {
        return ad.getTitle() == null ? null : ad.getTitle().getText();
    }

    public String getIconUrl() {
        return ad.getIcon() == null ? null : ad.getIcon().getUrl();
    }

    public String getCallToAction() {
        return ad.getCallToAction() == null ? null : ad.getCallToAction().getText();
    }

    public String getAdvertiser() {
        return ad.getAdvertiser() == null ? null : ad.getAdvertiser().getText();
    }

    public void notifyShown() {
        ad.notifyShown();
    }

    public void setAdListener(NativeAdCallback callback) {
        ad.setListener(callback);
    }

    public void registerViews(
            NativeAdView adView, MediaContainerView mediaView, List<View> clickableViews) {
        ad.registerViews(adView, mediaView, clickableViews);
    }
}
