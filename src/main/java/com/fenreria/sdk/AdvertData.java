package com.fenreria.sdk;

/**
 * An advert as the ad server sends it: where a click leads, and the URLs that track its clicks
 * and impressions.
 */
public class AdvertData {
    private String id;
    private String clickUrl;
    private String[] clickTrackers;
    private Impression[] impressions;

    public String getId() {
        return id;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String[] getClickTrackers() {
        return clickTrackers;
    }

    public Impression[] getImpressions() {
        return impressions;
    }

    /**
     * One impression tracker: its URLs are hit once at least rate (0 to 1) of the advert has been in
     * view for duration milliseconds without a break.
     */
    public static class Impression {
        private float rate;
        private long duration;
        private String[] trackingUrls;

        public float getRate() {
            return rate;
        }

        public long getDuration() {
            return duration;
        }

        public String[] getTrackingUrls() {
            return trackingUrls;
        }
    }
}
