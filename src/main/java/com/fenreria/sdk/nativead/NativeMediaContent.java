package com.fenreria.sdk.nativead;

import com.fenreria.sdk.model.ImageAsset;
import com.fenreria.sdk.model.VideoAsset;

/**
 * A native advert's media: a video, or else its images.
 */
class NativeMediaContent implements MediaContent {
    private final VideoAsset video;
    private final ImageAsset[] images;

    NativeMediaContent(VideoAsset video, ImageAsset[] images) {
        this.video = video;
        this.images = images;
    }

    public VideoAsset getVideo() {
        return video;
    }

    public ImageAsset[] getImages() {
        return images;
    }

    @Override
    public boolean hasVideoContent() {
        return video != null;
    }

    /**
     * The video cover's width over height, else the first image's; 0 when the size is not known.
     */
    @Override
    public float getAspectRatio() {
        int width = 0;
        int height = 0;
        if (video != null) {
            width = video.getCoverWidth();
            height = video.getCoverHeight();
        } else if (images != null && images.length > 0) {
            width = images[0].getWidth();
            height = images[0].getHeight();
        }
        return width > 0 && height > 0 ? width / (float) height : 0;
    }
}
