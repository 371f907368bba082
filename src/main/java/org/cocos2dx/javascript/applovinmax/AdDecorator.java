/*
 * Shared base for the AppLovin MAX ad wrappers. It keeps the unit id, activity, last seen `MaxAd`
 * and a retry counter. It turns MAX listener callbacks into `IAdStateListener` calls tagged with
 * the subclass's ad type. A hidden ad or a failed display triggers a fresh `load`. A failed load
 * is retried with growing delays when the subclass opts in. Revenue callbacks are passed to
 * `AppActivity.videoValueLog`.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

/**
 * This Base class handles all the ad's function in common.
 */
public abstract class AdDecorator implements IAdDecorator, MaxAdListener, MaxAdRevenueListener {
    protected String adUnitId;
    protected Activity activity;
    /**
     * Set by both `onAdLoaded` and `onAdRevenuePaid`. Subclasses read its network name to tag
     * placements.
     */
    protected MaxAd cacheMaxAd;
    protected int retryAttempt;
    protected IAdStateListener adStateListener;
    public AdDecorator(String adUnitId, Activity activity, IAdStateListener adStateListener) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adStateListener = adStateListener;
        // `getAdType` is called during super construction, before subclass fields exist.
        // Subclasses return a static constant, so this works. The listener must be non-null.
        adStateListener.onAdCreated(getAdType(), adUnitId);
    }

    @Override
    public void delayLoad(long delayMillis) {
        // `new Handler()` binds to the calling thread's Looper, so `delayLoad` must be called on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, delayMillis);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        adStateListener.onAdClicked(getAdType(), adUnitId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        adStateListener.onAdDisplayFailed(getAdType(), adUnitId, maxError.getCode());
        // Reloads after a failed display so a fresh ad is cached for the next show.
        load();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        adStateListener.onAdDisplayed(getAdType(), maxAd.getAdUnitId());
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // A dismissed ad is used up, so the next one is requested right away.
        load();
    }

    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        adStateListener.onAdLoadFailed(getAdType(), unitId, error.getCode());
        if (isNeedRetry()) {
            retryAttempt++;
            // The retry count cycles from 1 to 4. The fifth consecutive failure wraps it back to
            // 1.
            if (retryAttempt > 4) {
                retryAttempt = 1;
            }
            // The delay is 2^retryAttempt seconds. Attempts 1, 2, 3 and 4 wait 2, 4, 8 and 16
            // seconds, and the fifth wait is 2 seconds again.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryAttempt));
            delayLoad(delayMillis);
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        this.cacheMaxAd = maxAd;
        adStateListener.onAdLoaded(getAdType(), maxAd.getAdUnitId());
        // A successful load ends the failure streak, so the next failure starts again at a
        // 2-second delay.
        retryAttempt = 0;
        System.out.println("++++ onAdLoaded,AdDocorator" + adUnitId);
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Any exception while logging or forwarding revenue is caught and printed, so it never
        // reaches the SDK callback.
        try{
            this.cacheMaxAd = ad;

            System.out.println("++++++++ 恢复原版  AdType" + getAdType() +", onAdRevenuePaid " + cacheMaxAd.getRevenue());
            AppActivity.videoValueLog(cacheMaxAd);
        }
        catch (Exception e){
            System.out.println("++++++ "+ getAdType() + " Revenue" + e.toString());
        }
    }

    @Override
    public abstract boolean isReady();
    @Override
    public abstract void load();
    @Override
    public abstract void show(int position);

}
