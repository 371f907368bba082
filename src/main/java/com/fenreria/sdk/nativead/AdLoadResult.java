package com.fenreria.sdk.nativead;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.AdListener;

/**
 * A loaded advert and the listener that hears of its clicks and impressions.
 */
class AdLoadResult {
    private final AdvertData advertData;
    private final AdListener listener;

    AdLoadResult(AdvertData advertData, AdListener listener) {
        this.advertData = advertData;
        this.listener = listener;
    }

    public AdvertData getAdvertData() {
        return advertData;
    }

    public AdListener getListener() {
        return listener;
    }
}
