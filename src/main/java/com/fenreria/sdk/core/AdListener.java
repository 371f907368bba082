package com.fenreria.sdk.core;

public interface AdListener {
    /**
     * The advert could not be loaded: a network or server error, or an answer without an advert.
     */
    void onAdFailed(ErrorInfo error);

    void onAdClicked(NativeAd ad);

    void onAdImpression(NativeAd ad);
}
