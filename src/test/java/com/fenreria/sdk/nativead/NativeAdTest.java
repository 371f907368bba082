/*
 * Robolectric tests of NativeAdWrapper against AdServer, which logs each request as a map holding
 * its path and body. load attaches a listener that records loaded, failed, clicked and impression
 * in events and keeps the last ad or error. It then waits for a new event. The tests bind ads with
 * registerViews and check texts, image rows, video playback, tracker hits and click-through.
 * Downloads finish on other threads, so every wait is polled through await and step with a 10 s
 * cap.
 */
package com.fenreria.sdk.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreria.sdk.FileCache;
import com.fenreria.sdk.R;
import com.fenreria.sdk.core.ErrorInfo;
import com.fenreria.sdk.core.NativeAd;

import adserver.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * The video advert's media URL, which also keys both the FileCache entry and the saved
     * playback state.
     */
    private static final String VIDEO = "https://ads.example/video/clip.mp4";
    /**
     * These fields are shared by the listener callbacks and the assertions. events keeps callback
     * order, while loaded and failure hold the latest results.
     */
    private final List<String> events = new ArrayList<>();
    private NativeAd loaded;
    private ErrorInfo failure;

    @Before
    public void setUp() {
        AdServer.start();
        AdServer.reset();
    }

    @Test
    public void loadsBindsOpensAndTracksAnImageAdvert() {
        // A non-numeric or empty widget id is left out of the request; the server's default advert loads.
        load("abc");
        assertEquals("{\"source\":\"self\"}", lastRequest("/advert/native").get("body"));
        NativeAdWrapper ad = load("");
        // The listener receives the very wrapper that load created.
        assertSame(ad, loaded);
        assertEquals("Classic Solitaire|https://ads.example/img/icon.png|Play now|Fenreria Games",
                ad.getTitle() + "|" + ad.getIconUrl() + "|" + ad.getCallToAction() + "|" + ad.getAdvertiser());

        Activity activity = Robolectric.setupActivity(Activity.class);
        NativeAdView adView = new NativeAdView(activity);
        // The four views take title, body, call to action and sponsor. texts[0] is the only view
        // listed to registerViews, and clicking it later opens the landing URL.
        TextView[] texts = {new TextView(activity), new TextView(activity), new TextView(activity), new TextView(activity)};
        adView.setTitleView(texts[0]);
        adView.setBodyView(texts[1]);
        adView.setCtaView(texts[2]);
        adView.setSponsorView(texts[3]);
        MediaContainerView media = new MediaContainerView(activity);
        adView.addView(media);
        ad.registerViews(adView, media, Collections.singletonList(texts[0]));
        assertEquals("Classic Solitaire|Deal a fresh hand every day|Play now|Fenreria Games",
                texts[0].getText() + "|" + texts[1].getText() + "|" + texts[2].getText() + "|" + texts[3].getText());
        // registerViews puts one container into the media view, and for this image advert the
        // container holds a single ImageAssetView.
        ViewGroup container = (ViewGroup) media.getChildAt(0);
        assertEquals(1, container.getChildCount());
        ImageAssetView image = (ImageAssetView) container.getChildAt(0);

        // In view for a second: the image shows and the impression tracker is hit, once.
        activity.setContentView(adView);
        // After the first hit, ten more 100 ms steps confirm that no second impression is sent.
        await(() -> image.getDrawable() != null && hits("/track/imp") == 1);
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertEquals(1, hits("/track/imp"));

        texts[0].performClick();
        // The click starts an activity for the landing URL at once, while the click tracker hit is
        // awaited.
        assertEquals("https://ads.example/landing/native-1", shadowOf(activity).getNextStartedActivity().getDataString());
        await(() -> hits("/track/click") == 1);
        // The two loads give two loaded events before the impression and the click.
        assertEquals("[loaded, loaded, impression, clicked]", events.toString());
    }

    @Test
    public void threeImagesShowInARow() {
        NativeAdWrapper ad = load("1003");
        // A numeric widget id is sent as the JSON number wid.
        assertTrue(lastRequest("/advert/native").get("body").contains("\"wid\":1003"));
        Context app = RuntimeEnvironment.getApplication();
        MediaContainerView media = new MediaContainerView(app);
        // A view that showed a video cover before gets back the row's wrap-content height.
        load("1004").registerViews(new NativeAdView(app), media, Collections.emptyList());
        ad.registerViews(new NativeAdView(app), media, Collections.emptyList());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, media.getChildAt(0).getLayoutParams().height);
        // Widget 1003 yields three images laid out as the three children of one ImageRowLayout.
        ImageRowLayout row = (ImageRowLayout) ((ViewGroup) media.getChildAt(0)).getChildAt(0);
        assertEquals(3, row.getChildCount());
    }

    @Test
    public void serverErrorReachesTheListener() {
        // A 500 from the advert endpoint gives only a failed event, with the HTTP status as its
        // code, and loaded stays null.
        AdServer.setStatus("api.nativeads.example", "/advert/native", 500);
        load("1003");
        assertEquals("[failed]", events.toString());
        assertEquals(500, failure.getCode());
        assertNull(loaded);
    }

    @Test
    public void videoPlaysMutedAndResumesInANewView() {
        List<MediaPlayer> players = new ArrayList<>();
        // Each created MediaPlayer is kept in order. Media info reports a 10000 ms clip with no
        // preparation delay, unless unreadable is set, in which case no info is given for the
        // source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        boolean[] unreadable = {false};
        ShadowMediaPlayer.setMediaInfoProvider(source -> unreadable[0] ? null : new ShadowMediaPlayer.MediaInfo(10000, 0));
        NativeAdWrapper ad = load("1004");
        AdVideoView video = clickVideo(ad);
        MediaPlayer first = players.get(0);
        await(first::isPlaying);
        String cached = Uri.fromFile(FileCache.getInstance(RuntimeEnvironment.getApplication()).getFile(VIDEO)).toString();
        // The player reads the cached file's URI, not the remote URL.
        assertEquals(DataSource.toDataSource(cached), shadowOf(first).getDataSource());

        // The player starts at volume 0. A click on this image view sets volume 1 and swaps its
        // drawable resource.
        ImageView mute = video.findViewById(R.id.u);
        assertEquals(0f, shadowOf(first).getLeftVolume(), 0);
        assertEquals(R.mipmap.f, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(1f, shadowOf(first).getLeftVolume(), 0);
        assertEquals(R.mipmap.e, shadowOf(mute.getDrawable()).getCreatedFromResId());

        ProgressBar progress = video.findViewById(R.id.r);
        // Progress past 2000 uses the same threshold that the saved position must pass below.
        await(() -> progress.getProgress() > 2000);
        // release ends the first player in the END state, and getPlaybackState then yields the
        // position saved for this URL.
        video.release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // A second view for the same video starts from the saved position, from the cached file.
        // The file cannot be read at first; a resume tries again, and a pause while preparing holds it.
        long saved = AdVideoView.getPlaybackState(VIDEO).getPosition();
        unreadable[0] = true;
        AdVideoView again = clickVideo(ad);
        unreadable[0] = false;
        again.resume();
        again.pause();
        // One step lets preparation finish while paused, so the second player reaches PREPARED but
        // does not start.
        step();
        MediaPlayer second = players.get(1);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(second).getState());
        again.resume();
        await(second::isPlaying);
        // Playback resumes at or after the saved position, and that position must itself be past
        // 2000.
        assertTrue(second.getCurrentPosition() >= saved && saved > 2000);
        // A single request for the clip shows that the second view reused the cached file.
        assertEquals(1, hits("/video/clip.mp4"));
    }

    /** Binds the video advert, checks its cover and play icon, clicks it and hands the player a texture. */
    private AdVideoView clickVideo(NativeAdWrapper ad) {
        Context app = RuntimeEnvironment.getApplication();
        MediaContainerView media = new MediaContainerView(app);
        ad.registerViews(new NativeAdView(app), media, Collections.singletonList(media));
        ViewGroup container = (ViewGroup) media.getChildAt(0);
        assertTrue(container.getChildAt(0) instanceof ImageAssetView);
        ImageView play = (ImageView) container.getChildAt(1);
        assertEquals(R.mipmap.ic_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The click adds an AdVideoView as the third child, after the cover image and the play
        // icon.
        media.performClick();
        AdVideoView video = (AdVideoView) container.getChildAt(2);
        // The SurfaceTextureListener callback is called directly with a 320x168 texture, since no
        // surface becomes ready by itself here.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 168);
        return video;
    }

    private NativeAdWrapper load(String wid) {
        NativeAdWrapper ad = new NativeAdWrapper(wid);
        // Counting events before the load makes the wait end at this load's first callback,
        // whether loaded or failed.
        int before = events.size();
        ad.setAdListener(new NativeAdCallback() {
            @Override
            public void onAdLoaded(NativeAd wrapper) {
                loaded = wrapper;
                events.add("loaded");
            }

            @Override
            public void onAdFailed(ErrorInfo error) {
                failure = error;
                events.add("failed");
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                events.add("clicked");
            }

            @Override
            public void onAdImpression(NativeAd nativeAd) {
                events.add("impression");
            }
        });
        await(() -> events.size() > before);
        return ad;
    }

    /** Runs the main looper 100 ms on and gives the background threads a moment, until done or 10 s. */
    private static void await(BooleanSupplier done) {
        // done is checked before each step, so a condition that already holds costs no time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void step() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            // This 20 ms sleep is real time, unlike the looper's simulated 100 ms.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so the helper needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches on path alone, counting every logged request to it.
     */
    private static long hits(String path) {
        return AdServer.requests().stream().filter(r -> r.get("path").equals(path)).count();
    }

    /**
     * Returns the last logged request to the path, or null if there is none.
     */
    private static Map<String, String> lastRequest(String path) {
        Map<String, String> last = null;
        for (Map<String, String> r : AdServer.requests()) {
            if (r.get("path").equals(path)) {
                last = r;
            }
        }
        return last;
    }
}
