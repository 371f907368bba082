package com.fenreria.sdk.nativead;

import com.fenreria.sdk.core.TrackingClient;

import java.util.HashSet;
import java.util.Set;

/**
 * Hits an impression tracker's URLs once per key in the app's life. Use it from the main thread.
 */
class ImpressionReporter {
    private static final ImpressionReporter INSTANCE = new ImpressionReporter();
    private final Set<String> reported = new HashSet<>();

    static ImpressionReporter getInstance() {
        return INSTANCE;
    }

    void report(String key, String[] trackingUrls) {
        if (trackingUrls != null && reported.add(key)) {
            TrackingClient.getInstance().track(trackingUrls);
        }
    }
}
