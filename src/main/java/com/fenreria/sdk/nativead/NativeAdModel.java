package com.fenreria.sdk.nativead;

import android.view.View;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.NativeAdvertData;
import com.fenreria.sdk.RequestHandle;
import com.fenreria.sdk.ResultCallback;
import com.fenreria.sdk.core.ErrorInfo;
import com.fenreria.sdk.core.NativeAd;
import com.fenreria.sdk.data.IconInfo;
import com.fenreria.sdk.model.TitleAsset;

import java.util.List;

/**
 * The native advert for one widget id. It loads when created and tells the listener, with owner
 * as the loaded ad; the views given to registerViews show it. Getters return null until loaded.
 */
class NativeAdModel implements NativeAd {
    private final NativeAd owner;
    private final RequestHandle request;
    private NativeAdCallback listener;
    private AdLoadResult loadResult;
    private NativeAdvertData data;
    private NativeMediaContent mediaContent;
    private NativeAdView adView;

    NativeAdModel(String widgetId, NativeAd owner) {
        this.owner = owner;
        request = NativeAdLoader.loadNativeAd(widgetId, new ResultCallback<AdvertData>() {
            @Override
            public void onSuccess(AdvertData result) {
                data = (NativeAdvertData) result;
                mediaContent = new NativeMediaContent(data.getVideo(), data.getImages());
                loadResult = new AdLoadResult(result, listener);
                if (adView != null) {
                    adView.bindAd(NativeAdModel.this);
                }
                if (listener != null) {
                    listener.onAdLoaded(owner);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    void setListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    boolean isLoaded() {
        return loadResult != null;
    }

    AdLoadResult getLoadResult() {
        return loadResult;
    }

    @Override
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    TitleAsset getTitle() {
        return data == null ? null : data.getTitle();
    }

    TitleAsset getBody() {
        return data == null ? null : data.getBody();
    }

    TitleAsset getAdvertiser() {
        return data == null ? null : data.getAdvertiser();
    }

    TitleAsset getCallToAction() {
        return data == null ? null : data.getCallToAction();
    }

    IconInfo getIcon() {
        return data == null ? null : data.getIcon();
    }

    /**
     * The text shown over a video: the advert's title.
     */
    TitleAsset getVideoTitle() {
        return getTitle();
    }

    /**
     * For an advert shown without a NativeAdView to watch it: reports its impression trackers now.
     */
    void notifyShown() {
        if (data == null || data.getImpressions() == null) {
            return;
        }
        AdvertData.Impression[] impressions = data.getImpressions();
        for (int i = 0; i < impressions.length; i++) {
            ImpressionReporter.getInstance().report(data.getId() + ":" + i, impressions[i].getTrackingUrls());
        }
    }

    void registerViews(NativeAdView adView, MediaContainerView mediaView, List<View> clickableViews) {
        this.adView = adView;
        adView.setMediaView(mediaView);
        adView.setClickableViews(clickableViews);
        adView.bindAd(this);
    }

    /**
     * Drops a load still in flight and lets go of the views.
     */
    void destroy() {
        request.cancel();
        if (adView != null) {
            adView.unbindAd();
            adView = null;
        }
    }
}
