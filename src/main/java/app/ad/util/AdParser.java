/*
 * Turns the ad server's JSON objects into AdConfig and AdPlacement values. A missing required key
 * or a value of the wrong kind reaches the caller as a JSONException.
 */
package app.ad.util;

import app.ad.manager.AdConfig;
import app.ad.manager.AdPlacement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the ad server's JSON: the config {active, configExpire, contentExpire} and a placement
 * {id, type, title, link, slots: [[image link, ...], ...]}.
 */
public final class AdParser {

    public static AdConfig parseAdConfig(JSONObject json) throws JSONException {
        return new AdConfig(json.getBoolean("active"), json.getLong("configExpire"), json.getLong("contentExpire"));
    }

    public static AdPlacement parse(JSONObject json) throws JSONException {
        JSONArray slotsJson = json.getJSONArray("slots");
        List<List<String>> slots = new ArrayList<>();
        for (int i = 0; i < slotsJson.length(); i++) {
            // Each slot is itself an array of image links, so "slots": [["a","b"],["c"]] becomes
            // [[a, b], [c]] with order kept.
            JSONArray images = slotsJson.getJSONArray(i);
            List<String> slot = new ArrayList<>();
            for (int j = 0; j < images.length(); j++) {
                slot.add(images.getString(j));
            }
            slots.add(slot);
        }
        AdPlacement placement = new AdPlacement(json.getString("id"), json.getInt("type"), json.getString("title"), slots);
        // link is optional: optString gives an empty string when the key is absent, while id,
        // type, title and slots must all be present.
        placement.link = json.optString("link");
        return placement;
    }
}
