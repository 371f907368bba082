package com.fenreria.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Reads an answer with Gson: keys lead from the answer's root object to the part that holds the
 * result. Example: keys {"data"} read {"code":0,"data":{...}} as the object under "data".
 */
public class ResponseParser<T> {
    private static final Gson GSON = new Gson();
    private final Class<? extends T> type;
    private final String[] keys;

    public ResponseParser(Class<? extends T> type, String[] keys) {
        this.type = type;
        this.keys = keys;
    }

    /**
     * Throws when the text is no JSON or has nothing under the keys.
     */
    public T parse(String text) {
        JsonElement element = JsonParser.parseString(text);
        for (String key : keys) {
            element = element.getAsJsonObject().get(key);
            if (element == null || element.isJsonNull()) {
                throw new JsonParseException("no " + key + " in the answer");
            }
        }
        return GSON.fromJson(element, type);
    }
}
