/*
 * Callbacks telling the host whether the ad config load succeeded or failed.
 */
package com.xiaomi.ggsdk;

import androidx.annotation.Keep;

/**
 * 广告配置加载结果
 */
@Keep
public interface AdConfigListener {

    void onAdConfigLoadSuccess();

    void onAdConfigLoadFailed();
}
