/*
 * Host callbacks for an ad's load result, its showing, a click and its dismissal.
 */
package com.xiaomi.ggsdk.ad;

import androidx.annotation.Keep;

/**
 * 广告回调监听器，所有回调都在主线程
 */
@Keep
public interface AdListener {

    void onAdLoaded();

    void onAdLoadFailed(String message);

    void onAdPresent();

    void onAdClick();

    /**
     * 启动广告被关闭（关闭按钮或倒计时结束）
     */
    void onAdDismissed();
}
