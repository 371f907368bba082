package com.fenreria.sdk.core;

import com.fenreria.sdk.nativead.MediaContent;

public interface NativeAd {
    /**
     * The advert's video or images, or null before it has loaded.
     */
    MediaContent getMediaContent();
}
