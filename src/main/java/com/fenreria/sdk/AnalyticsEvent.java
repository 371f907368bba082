package com.fenreria.sdk;

/**
 * An event for analytics. Subclasses hold the event's data in fields that Gson serialises under
 * their @SerializedName.
 */
public abstract class AnalyticsEvent {

    public abstract String getEventName();

    public abstract String getPlacementName();
}
