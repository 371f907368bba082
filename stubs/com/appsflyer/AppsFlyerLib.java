/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt). init keeps the
 * conversion listener; startTracking delivers the conversion data on the main thread, its
 * af_status taken from the system property af_status ("Organic" when unset); trackEvent prints
 * the event.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        final AppsFlyerConversionListener listener = conversionListener;
        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", System.getProperty("af_status", "Organic"));
        System.out.println("[AppsFlyer] tracking started, conversion data " + conversionData);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversionData));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        System.out.println("[AppsFlyer] event " + eventName + " " + eventValues);
    }
}
