/*
 * Starts the app's attribution and analytics at process start. `onCreate` hands off to the static
 * `performOnCreate`, which first runs the framework's own `Application.onCreate`. It then
 * registers an AppsFlyer conversion listener, starts tracking, and sends an "AppStart" event.
 * Last, it pre-initializes and then initializes Umeng. The conversion listener reports whether the
 * install is organic to `AppActivity.afSource`. `attachBaseContext` installs MultiDex so classes
 * in secondary dex files can load before `onCreate` runs.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AFApplication extends Application {
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * The application comes in as a parameter, so the super call has to go through the private
     * helper at the bottom of the class.
     */
    public static void performOnCreate(AFApplication application) {
        application.callSuperOnCreate();

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                System.out.println(conversionData.get("af_status") + "================================");
                // Only the exact string "Organic" maps to 1. Any other status, including a missing
                // key that yields null, maps to 0.
                if ("Organic".equals(conversionData.get("af_status"))){
                    AppActivity.afSource(1);
                }else {
                    AppActivity.afSource(0);
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };

        // The listener must be registered here with `init`, before `startTracking`, so conversion
        // callbacks have somewhere to go.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application);

        // The event is sent with an empty, raw-typed value map, so "AppStart" carries no
        // parameters.
        Map eventValue = new HashMap();

        AppsFlyerLib.getInstance().trackEvent(application, "AppStart", eventValue);
        // Umeng requires `preInit` with the same key before the full `init`.
        UMConfigure.preInit(application.getApplicationContext() , UMENG_APP_KEY , "Umeng");
        UMConfigure.init(application.getApplicationContext(), UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lorg/cocos2dx/javascript/AFApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        performOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex needs the base context in place, so it is installed only after
        // `super.attachBaseContext`.
        MultiDex.install(this);
    }

    // Lets the static onCreate body reach Application.onCreate.
    private void callSuperOnCreate() {
        super.onCreate();
    }
}
