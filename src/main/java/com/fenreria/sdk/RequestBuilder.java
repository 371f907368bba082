package com.fenreria.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * An ad request: the endpoint URL and the JSON body that param fills field by field.
 */
public class RequestBuilder {
    private static final Gson GSON = new Gson();
    private final String url;
    private final JsonObject body = new JsonObject();

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder param(String key, Object value) {
        body.add(key, GSON.toJsonTree(value));
        return this;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getBody() {
        return body;
    }
}
