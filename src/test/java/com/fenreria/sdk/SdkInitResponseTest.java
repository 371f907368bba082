/*
 * Checks that Gson writes an SdkInitResponse as JSON fields status, msg, success and response, and
 * that its event name is sdkInitialization.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SdkInitResponseTest {
    @Test
    public void gsonWritesTheSerializedNames() {
        AnalyticsEvent event = new SdkInitResponse(true, 200, "ok", "{}");
        JsonObject json = new Gson().toJsonTree(event).getAsJsonObject();
        assertEquals("sdkInitialization", event.getEventName());
        // A size of 4 rules out any further serialized field.
        assertEquals(4, json.size());
        assertEquals(200, json.get("status").getAsInt());
        assertEquals("ok", json.get("msg").getAsString());
        assertEquals(true, json.get("success").getAsBoolean());
        assertEquals("{}", json.get("response").getAsString());
    }
}
