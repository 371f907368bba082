package org.cocos2dx.javascript.applovinmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ads run from AdManager.getInstance() on a Robolectric activity (mdpi). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager ads = AdManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    private ViewGroup root;

    private void init(String interstitialId, String rewardedId) {
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = activity.findViewById(android.R.id.content);
        ads.init("banner", false, interstitialId, rewardedId, "mrec", activity, true,
                record(IAdListener.class, heard), record(ITrackEventListener.class, tracked));
        idle(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T record(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertAtBottom(View view, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void bannerSitsAtTheBottomAndHidesAndShows() {
        init("interstitial", "rewarded");
        MaxAdView banner = (MaxAdView) root.getChildAt(0);
        assertAtBottom(banner, 50);
        assertTrue(heard.contains("onBannerAdLoadState[true]"));
        assertEquals(View.GONE, banner.getVisibility());
        ads.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("301_AppLovin", banner.getPlacement());
        ads.hideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialIsShownAtItsPlacementPaysAndReloads() {
        init("interstitial", "rewarded");
        assertTrue(ads.isInterstitialAdReady());
        heard.clear();
        ads.showInterstitialAd(5);
        idle(0);
        assertEquals(Arrays.asList("onInterstitialAdDisplay[true]", "onInterstitialAdHidden",
                "onInterstitialAdLoadState[true]"), heard);
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluated().contains("window['androidAdCallBack']("
                + "{type:'videoValueLog',revalue:'0.002',network:'AppLovin',placement:'5_AppLovin'})"));
        assertTrue(ads.isInterstitialAdReady());
    }

    @Test
    public void rewardedAdRewardsTheWatcher() {
        init("interstitial", "rewarded");
        assertTrue(ads.isRewardedAdReady());
        heard.clear();
        ads.showRewardedAd(7);
        idle(0);
        assertEquals(Arrays.asList("onRewardedAdDisplay[true]", "onRewardedAdComplete", "onUserRewarded",
                "onRewardedAdHidden[true]", "onRewardedAdLoadState[true]"), heard);
    }

    @Test
    public void mrecStaysHiddenUntilShown() {
        init("interstitial", "rewarded");
        MaxAdView mrec = (MaxAdView) root.getChildAt(1);
        assertAtBottom(mrec, 250);
        assertTrue(ads.isMrecReady());
        assertEquals(View.GONE, mrec.getVisibility());
        ads.showMrecAd(3);
        assertEquals(View.VISIBLE, mrec.getVisibility());
        assertEquals("3_AppLovin", mrec.getPlacement());
        ads.hideMrecAd();
        assertEquals(View.GONE, mrec.getVisibility());
    }

    @Test
    public void failedLoadsAreReportedTrackedAndRetriedAfter2_4_8_16s() {
        init("", "");
        assertEquals("track[adLoadFailed, {errorCode=-1, adUnitId=}]", tracked.get(0));
        heard.clear();
        tracked.clear();
        ads.showInterstitialAd(5);
        ads.showRewardedAd(5);
        long[] waits = {2000, 4000, 8000, 16000, 2000};
        for (int i = 0; i < waits.length; i++) {
            idle(waits[i] - 1);
            assertEquals(2 * i, heard.size());
            idle(1);
            assertEquals(i + 1, Collections.frequency(heard, "onInterstitialAdLoadState[false]"));
            assertEquals(i + 1, Collections.frequency(heard, "onRewardedAdLoadState[false]"));
        }
        assertEquals(10, tracked.size());
    }
}
