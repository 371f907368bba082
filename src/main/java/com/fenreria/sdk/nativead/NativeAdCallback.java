/*
 * Ad listener that also receives the loaded ad as a NativeAd.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.core.AdListener;
import com.fenreria.sdk.core.NativeAd;

public interface NativeAdCallback extends AdListener {
    void onAdLoaded(NativeAd wrapper);
}
