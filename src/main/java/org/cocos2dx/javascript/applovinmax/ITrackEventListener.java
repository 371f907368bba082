package org.cocos2dx.javascript.applovinmax;

import java.util.Map;

/**
 * Tracks an ad event with its parameters.
 */
public interface ITrackEventListener {
    void track(String eventName, Map<String, Object> params);
}
