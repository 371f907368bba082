package com.fenreria.sdk.nativead;

import android.os.SystemClock;

import com.fenreria.sdk.AdvertData;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells, per impression tracker key, when the tracker's visibility rule holds: at least its rate of
 * the view in view, without a break, for its duration.
 */
class ImpressionTracker {
    private final String name;
    private final Map<String, Long> inViewSince = new HashMap<>();

    ImpressionTracker(String name) {
        this.name = name;
    }

    boolean check(String key, AdvertData.Impression imp, float visibilityRate) {
        if (visibilityRate < imp.getRate()) {
            inViewSince.remove(key);
            return false;
        }
        long now = SystemClock.uptimeMillis();
        Long since = inViewSince.get(key);
        if (since == null) {
            since = now;
            inViewSince.put(key, since);
        }
        return now - since >= imp.getDuration();
    }

    /**
     * Every tracker starts its time again.
     */
    void reset() {
        inViewSince.clear();
    }
}
