/*
 * An analytics event that reports the outcome of SDK initialization. Gson serializes the status,
 * message, success flag and raw response under the annotated names.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class SdkInitResponse extends AnalyticsEvent {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("success")
    private boolean success;
    @SerializedName("response")
    private String response;

    public SdkInitResponse(boolean success, int status, String message, String response) {
        this.success = success;
        this.status = status;
        this.message = message;
        this.response = response;
    }

    @Override
    public String getEventName() {
        return "sdkInitialization";
    }

    /**
     * Fixed placement string reported with this event for every instance.
     */
    @Override
    public String getPlacementName() {
        return "adflysdk_rewarded_video";
    }
}
