package com.xiaomi.ggsdk;

import android.content.Context;

import androidx.annotation.Keep;

import app.ad.manager.AdConfigManager;

/**
 * Entry point of the ad SDK. The host sets sApplicationContext before it uses any ad feature,
 * then loads the ad config once.
 */
@Keep
public final class MiGlobalGameSdk {

    // 应用的 Context，缓存目录和配置存储都从这里取
    public static Context sApplicationContext;

    /**
     * 加载广告配置，结果在主线程回调
     */
    public static void loadAdConfig(AdConfigListener listener) {
        AdConfigManager.INSTANCE.loadAdConfig(listener);
    }
}
