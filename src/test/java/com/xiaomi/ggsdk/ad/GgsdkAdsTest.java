/*
 * Robolectric tests of the game SDK's ad config load, square ads and splash ads against AdServer.
 * setUp gives the SDK the application context and clears the AdConfigManager singleton and the
 * cached ad positions, and each test loads the config before any ad. Events records the callbacks
 * in order, and waitFor polls while running the main looper. reported searches the /games/report
 * log. Cached ad images are compared byte for byte with the served copies under IMG.
 */
package com.xiaomi.ggsdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ggsdk.AdConfigListener;
import com.xiaomi.ggsdk.MiGlobalGameSdk;
import com.xiaomi.ggsdk.ad.ui.AdContainerLayout;
import com.xiaomi.ggsdk.ad.ui.SlideImageView;
import com.xiaomi.ggsdk.ad.ui.SplashView;

import adserver.AdServer;
import app.ad.cache.AdCacheHelper;
import app.ad.manager.AdConfigManager;
import app.ad.util.FileNameUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GgsdkAdsTest {
    /**
     * These are local copies of the served images, read to compare against the files the ads
     * saved.
     */
    static final String IMG = "stubs/adserver/data/ads.example/img/";

    /** Records the callbacks in order. */
    static class Events implements AdListener, AdConfigListener {
        final List<String> list = new ArrayList<>();
        public void onAdLoaded() { list.add("loaded"); }
        public void onAdLoadFailed(String message) { list.add("failed:" + message); }
        public void onAdPresent() { list.add("present"); }
        public void onAdClick() { list.add("click"); }
        public void onAdDismissed() { list.add("dismissed"); }
        public void onAdConfigLoadSuccess() { list.add("config"); }
        public void onAdConfigLoadFailed() { list.add("config failed"); }
    }

    final Events events = new Events();
    Activity activity;

    @Before
    public void setUp() {
        AdServer.start();
        AdServer.reset();
        // The host hands the SDK its context; the config singleton outlives a test.
        MiGlobalGameSdk.sApplicationContext = RuntimeEnvironment.getApplication();
        AdConfigManager.INSTANCE.config = null;
        AdConfigManager.INSTANCE.savedConfig = null;
        AdConfigManager.INSTANCE.preferences = null;
        // Deleting the positions directory drops ad data and images cached by earlier tests.
        AdCacheHelper.deleteRecursively(new File(AdCacheHelper.getPositionsDirectory()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each round sleeps 20 ms of real time and then runs only the main-looper tasks already due,
     * without moving the looper's clock. Up to 500 rounds give a 10 s cap.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The body must name the event and contain the content id anywhere, so an id in another field
     * also matches.
     */
    static boolean reported(String event, String contentId) {
        return AdServer.requests().stream().anyMatch(r -> r.get("path").equals("/games/report")
                && r.get("body").contains("\"event\":\"" + event + "\"") && r.get("body").contains(contentId));
    }

    /**
     * count is the total list size expected, so it includes the callbacks of earlier loads.
     */
    void loadConfig(int count) throws InterruptedException {
        MiGlobalGameSdk.loadAdConfig(events);
        waitFor(() -> events.list.size() == count);
    }

    /**
     * Compares the whole served image with the file at the path the ad keeps.
     */
    static void assertSameFile(String served, String path) throws Exception {
        assertArrayEquals(Files.readAllBytes(Paths.get(IMG + served)), Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void loadAdConfig_storesConfigSweepsCacheAndReportsFailures() throws Exception {
        // A directory modified 1000 ms after the epoch is past any content expiry, and the sweep
        // during the config load deletes it.
        File expired = new File(AdCacheHelper.getAdFilePath("old", "v1"));
        assertTrue(expired.mkdirs() && expired.setLastModified(1000));
        loadConfig(1);
        assertEquals("config", events.list.get(0));
        assertTrue(AdConfigManager.INSTANCE.requireConfig().isActive());
        assertFalse(expired.exists());
        // With the in-memory config cleared, getSavedConfig reads the persisted copy, whose
        // content expiry is 24.
        AdConfigManager.INSTANCE.config = null;
        assertEquals(24, AdConfigManager.INSTANCE.getSavedConfig().getContentExpire());
        // A load with no listener still sets the config.
        MiGlobalGameSdk.loadAdConfig(null);
        waitFor(() -> AdConfigManager.INSTANCE.config != null);

        // A 500 from /games/config and then a stopped server each give config failed. The finally
        // block restarts the server even if the wait fails.
        AdServer.setStatus("ads.example", "/games/config", 500);
        loadConfig(2);
        AdServer.stop();
        try {
            loadConfig(3);
        } finally {
            AdServer.start();
        }
        assertEquals(List.of("config", "config failed", "config failed"), events.list);
    }

    @Test
    public void squareAd_showsSlotsFromDiskTracksClickAndReusesCache() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Loading before any config throws IllegalStateException at once and calls no listener
        // method.
        assertThrows(IllegalStateException.class, () -> new SquareAd(activity, container, 1, events).load("square"));
        loadConfig(1);

        // loadAndShow reports loaded and then present, and adds one AdContainerLayout to the
        // container.
        new SquareAd(activity, container, SquareAd.Style.BORDER_COLOR_PINK, events).loadAndShow("square");
        waitFor(() -> container.getChildCount() == 1);
        assertEquals(List.of("config", "loaded", "present"), events.list);
        AdContainerLayout layout = (AdContainerLayout) container.getChildAt(0);
        // The square data yields two slots: the first slides through two images and the second
        // shows one, each held as a local file path.
        assertEquals(2, layout.getChildCount());
        List<String> first = ((SlideImageView) layout.getChildAt(0)).imageUrls;
        List<String> second = ((SlideImageView) layout.getChildAt(1)).imageUrls;
        assertEquals(2, first.size());
        assertSameFile("square1.png", first.get(0));
        assertSameFile("square2.png", first.get(1));
        assertSameFile("square3.png", second.get(0));

        // A click on the second slot opens its landing URL with ACTION_VIEW.
        layout.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://ads.example/landing/square", intent.getDataString());
        // The request, show and click reports are polled, since they may arrive after the click
        // returns.
        waitFor(() -> reported("ad_request", "square") && reported("ad_show", "sq-1") && reported("ad_click", "sq-1"));

        // Second load: data and images from the cache, no feed or image request.
        AdServer.clearRequests();
        new SquareAd(activity, container, SquareAd.Style.BORDER_COLOR_GREEN, events).loadAndShow("square");
        // The second layout is added to the same container, which gives a count of 2.
        waitFor(() -> container.getChildCount() == 2);
        assertTrue(AdServer.requests().stream().noneMatch(r -> !r.get("path").equals("/games/report")));
    }

    @Test
    public void squareAd_otherTypeFails() throws Exception {
        loadConfig(1);
        // An ad type without square data fails through onAdLoadFailed with this message, after the
        // config event.
        new SquareAd(activity, new FrameLayout(activity), 1, events).load("unknown");
        waitFor(() -> events.list.size() == 2);
        assertEquals("failed:the data type is not square ad", events.list.get(1));
    }

    @Test
    public void splashAd_showsImageOpensLinkAndDismisses() throws Exception {
        loadConfig(1);
        SplashAd ad = new SplashAd(activity, events);
        // The splash view is attached to the activity's content frame, and mFilePath holds the
        // downloaded splash image.
        ad.loadAndShow("splash");
        waitFor(() -> ad.mSplashView != null);
        SplashView view = ad.mSplashView;
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertSameFile("splash.png", ad.mFilePath);
        assertNotNull(view.imageView);

        view.imageView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://ads.example/landing/splash", intent.getDataString());
        waitFor(() -> reported("ad_click", "sp-1"));

        // The close button detaches the view, and dismissed follows the click event.
        view.closeButton.performClick();
        assertNull(view.getParent());
        assertEquals(List.of("config", "loaded", "present", "click", "dismissed"), events.list);

        // A second show ends with its 5 s countdown.
        ad.show();
        // The second show builds a new SplashView, which detaches without any click.
        SplashView second = ad.mSplashView;
        waitFor(() -> second.getParent() == null);
        assertEquals("dismissed", events.list.get(events.list.size() - 1));
    }

    @Test
    public void splashAd_lateDownloadEndsInTimeout() throws Exception {
        loadConfig(1);
        // The image is served 1000 ms late, and idleFor moves the looper clock by LOAD_TIMEOUT, so
        // the timeout fires while the download is still running.
        AdServer.setDelay("ads.example", "/img/splash.png", 1000);
        SplashAd ad = new SplashAd(activity, events);
        ad.loadAndShow("splash");
        waitFor(() -> AdServer.requests().stream().anyMatch(r -> r.get("path").equals("/img/splash.png")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.LOAD_TIMEOUT));
        assertEquals(List.of("config", "failed:load splash ad timeout"), events.list);

        // The image still lands in the cache after the timeout.
        File late = new File(AdCacheHelper.getAdFilePath("splash", "sp-1"), FileNameUtils.fromUrl("https://ads.example/img/splash.png"));
        waitFor(late::exists);
        // The sleep and idle give any late result time to post before the checks that it neither
        // readies the ad, builds a view nor adds a callback.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isReady());
        assertNull(ad.mSplashView);
        assertEquals(2, events.list.size());
    }
}
