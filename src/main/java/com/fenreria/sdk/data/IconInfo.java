/*
 * Gives an image asset's URL under an icon-specific getter name.
 */
package com.fenreria.sdk.data;

import com.fenreria.sdk.model.ImageAsset;

/**
 * The advertiser's icon image.
 */
public class IconInfo extends ImageAsset {
    public String getIconUrl() {
        return getUrl();
    }
}
