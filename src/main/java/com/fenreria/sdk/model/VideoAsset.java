package com.fenreria.sdk.model;

/**
 * An advert video: its URL and the cover image shown until it plays.
 */
public class VideoAsset {
    private String url;
    private String coverUrl;
    private int coverWidth;
    private int coverHeight;

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }
}
