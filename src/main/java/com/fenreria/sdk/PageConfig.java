package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What one cached page is made of: the widget it belongs to, its body (the fragment) and the
 * resources it loads. Read from JSON by PageConfigStore.
 */
public class PageConfig {

    @SerializedName("widgetId")
    private String widgetId;
    @SerializedName("fragment")
    private CachedFile fragment;
    @SerializedName("resources")
    private List<CachedFile> resources;

    public String getWidgetId() {
        return widgetId;
    }

    public CachedFile getFragment() {
        return fragment;
    }

    public List<CachedFile> getResources() {
        return resources;
    }

    /**
     * A file in the offline cache directory, by its absolute path.
     */
    public static class CachedFile {
        @SerializedName("path")
        private String path;

        public String getPath() {
            return path;
        }
    }
}
