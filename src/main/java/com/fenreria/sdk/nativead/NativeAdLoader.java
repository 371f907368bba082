package com.fenreria.sdk.nativead;

import android.text.TextUtils;

import com.fenreria.sdk.AdRequests;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.NativeAdvertData;
import com.fenreria.sdk.RequestBuilder;
import com.fenreria.sdk.RequestHandle;
import com.fenreria.sdk.ResponseParser;
import com.fenreria.sdk.ResultCallback;

class NativeAdLoader {
    /**
     * Posts a native ad request and parses the response's "data" field as NativeAdvertData. An empty or
     * non-integer wid is left out instead of failing the request.
     */
    public static RequestHandle loadNativeAd(String wid, ResultCallback<AdvertData> callback) {
        RequestBuilder req = new RequestBuilder("https://api.nativeads.example/advert/native")
                .param("source", "self");

        if (!TextUtils.isEmpty(wid)) {
            try {
                req.param("wid", Integer.parseInt(wid));
            } catch (Exception ignored) {

            }
        }

        String url = req.getUrl();
        String json = req.getBody().toString();
        String[] keys = {"data"};
        return AdRequests.post(
                url,
                json,
                new ResponseParser<>(NativeAdvertData.class, keys),
                callback);
    }
}
