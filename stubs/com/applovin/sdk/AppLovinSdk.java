/*
 * Stand-in for the AppLovin MAX SDK entry point (an ad service, not rebuilt): initialisation
 * reports ready on the main thread; the settings given are printed.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            System.out.println("[MAX] SDK ready");
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void setMediationProvider(String provider) {
        System.out.println("[MAX] mediation provider " + provider);
    }

    public void setUserIdentifier(String id) {
        System.out.println("[MAX] user id " + id);
    }
}
