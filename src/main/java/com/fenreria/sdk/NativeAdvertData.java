/*
 * Adds a native advert's parts to the click and impression data of AdvertData: title, body,
 * advertiser and call-to-action texts, an icon, an image array and a video. The fields have no
 * setters here, and each getter returns its field as stored, or null when it was never set.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.data.IconInfo;
import com.fenreria.sdk.model.ImageAsset;
import com.fenreria.sdk.model.TitleAsset;
import com.fenreria.sdk.model.VideoAsset;

/**
 * A native advert: its texts, icon, and either a video or images.
 */
public class NativeAdvertData extends AdvertData {
    private TitleAsset title;
    private TitleAsset body;
    private TitleAsset advertiser;
    private TitleAsset callToAction;
    private IconInfo icon;
    private ImageAsset[] images;
    private VideoAsset video;

    public TitleAsset getTitle() {
        return title;
    }

    public TitleAsset getBody() {
        return body;
    }

    public TitleAsset getAdvertiser() {
        return advertiser;
    }

    public TitleAsset getCallToAction() {
        return callToAction;
    }

    public IconInfo getIcon() {
        return icon;
    }

    public ImageAsset[] getImages() {
        return images;
    }

    public VideoAsset getVideo() {
        return video;
    }
}
