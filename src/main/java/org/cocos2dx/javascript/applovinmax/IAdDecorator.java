package org.cocos2dx.javascript.applovinmax;

/**
 * This interface is the common function of the ads.
 */
public interface IAdDecorator {

    /**
     * Decides whether a failed load schedules a delayed retry.
     */
    boolean isNeedRetry();

    String getAdType();

    boolean isReady();

    void load();

    void show(int position);
    void delayLoad(long delayMillis);
}
