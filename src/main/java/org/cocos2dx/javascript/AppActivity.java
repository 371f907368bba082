/*
 * Bridges native ad, billing and attribution events into the game's JavaScript. onCreate hands
 * this activity and the four ad unit ids to AdManager.init, then opens the billing connection.
 * Each IAdListener callback becomes a call to window['androidAdCallBack'] with a type and a value,
 * and every script is queued to the GL thread through evalString. track forwards ad events to
 * AppsFlyer.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.javascript.applovinmax.AdManager;
import org.cocos2dx.javascript.applovinmax.IAdListener;
import org.cocos2dx.javascript.applovinmax.ITrackEventListener;
import org.cocos2dx.javascript.util.GooglePayUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Map;

/**
 * The game's activity: starts the ads and the billing connection, and tells the game about
 * attribution, ad results and ad revenue.
 */
public class AppActivity extends Cocos2dxActivity implements IAdListener, ITrackEventListener {
    private static final String TAG = "AppActivity";
    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String MREC_AD_UNIT_ID = "YOUR_MREC_AD_UNIT_ID";

    /**
     * Created in onCreate with a main-looper handler, and its billing connection starts right
     * away.
     */
    GooglePayUtils googlePayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().init(BANNER_AD_UNIT_ID, true, INTERSTITIAL_AD_UNIT_ID, REWARDED_AD_UNIT_ID,
                MREC_AD_UNIT_ID, this, false, this, this);
        googlePayUtils = new GooglePayUtils(this, new Handler(Looper.getMainLooper()));
        googlePayUtils.startServiceConnection();
    }

    /**
     * Hands the attribution source to the game: 1 for an organic install, else 0.
     */
    public static void afSource(int source) {
        // The number is quoted, so the game receives revalue as a string, for example '1'.
        evalString("window['androidAfCallBack']({type:'afSource',revalue:'" + source + "'})");
    }

    /**
     * Records the revenue an ad paid and hands it to the game.
     */
    public static void videoValueLog(MaxAd ad) {
        Log.i(TAG, "videoValueLog: " + ad.getAdUnitId() + " " + ad.getPlacement() + " " + ad.getRevenue());
        // Revenue, network and placement all go in as quoted strings inside one object literal.
        evalString("window['androidAdCallBack']({type:'videoValueLog',revalue:'" + ad.getRevenue()
                + "',network:'" + ad.getNetworkName() + "',placement:'" + ad.getPlacement() + "'})");
    }

    /**
     * Gives ad results one shared shape: booleans become 'true' or 'false', and value-less events
     * send revalue ''. For example, onBannerAdLoadState(true) evaluates
     * window['androidAdCallBack']({type:'onBannerAdLoadState',revalue:'true'}).
     */
    private static void adCallBack(String type, Object value) {
        evalString("window['androidAdCallBack']({type:'" + type + "',revalue:'" + value + "'})");
    }

    /**
     * Scripts are posted to the GL thread, where the Cocos2d-x JavaScript engine runs, so callers
     * on any thread can use this.
     */
    private static void evalString(final String script) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    @Override
    public void onBannerAdLoadState(boolean isLoaded) {
        adCallBack("onBannerAdLoadState", isLoaded);
    }

    @Override
    public void onInterstitialAdDisplay(boolean result) {
        adCallBack("onInterstitialAdDisplay", result);
    }

    @Override
    public void onInterstitialAdHidden() {
        adCallBack("onInterstitialAdHidden", "");
    }

    @Override
    public void onInterstitialAdLoadState(boolean state) {
        adCallBack("onInterstitialAdLoadState", state);
    }

    @Override
    public void onMrecAdLoadState(boolean state) {
        adCallBack("onMrecAdLoadState", state);
    }

    @Override
    public void onRewardedAdComplete() {
        adCallBack("onRewardedAdComplete", "");
    }

    @Override
    public void onRewardedAdDisplay(boolean result) {
        adCallBack("onRewardedAdDisplay", result);
    }

    @Override
    public void onRewardedAdHidden(boolean state) {
        adCallBack("onRewardedAdHidden", state);
    }

    @Override
    public void onRewardedAdLoadState(boolean state) {
        adCallBack("onRewardedAdLoadState", state);
    }

    @Override
    public void onUserRewarded() {
        adCallBack("onUserRewarded", "");
    }

    /**
     * Ad events such as adLoadFailed go to AppsFlyer.
     */
    @Override
    public void track(String eventName, Map<String, Object> params) {
        // Forwards the event name and parameters unchanged to AppsFlyer, with this activity as the
        // context.
        AppsFlyerLib.getInstance().trackEvent(this, eventName, params);
    }
}
