/*
 * Plays an ad video in a TextureView, with a mute toggle, progress bar, spinner and an end cover.
 * Once the texture surface exists, initPlayer builds a MediaPlayer and loadCachedVideo finds a
 * local copy in FileCache or downloads it through AssetLoader. prepareAndPlay then moves the int
 * playerState from idle through preparing and prepared to started, seeking to a saved position
 * first when needed. Position and completion live in a PlaybackState shared through a static map
 * by key, and ProgressTicker polls the player every 90 ms to update both. pause and resume toggle
 * autoPlay, and release runs when the surface is destroyed.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreria.sdk.AssetLoader;
import com.fenreria.sdk.FileCache;
import com.fenreria.sdk.R;
import com.fenreria.sdk.data.IconInfo;
import com.fenreria.sdk.model.TitleAsset;
import com.fenreria.sdk.model.VideoAsset;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class AdVideoView extends AbstractFrameView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {
    /**
     * Shared with every AdVideoView built with the same key, so the saved position and completed
     * flag outlive this view.
     */
    private final PlaybackState state;
    private View.OnClickListener clickListener;
    private VideoCallback callback;
    private final VideoAsset adItem;
    private final TitleAsset titleInfo;
    private final IconInfo iconInfo;
    private final String key;
    /**
     * One of the STATE_ constants; setDataSource, start and seekTo are only valid in certain
     * MediaPlayer states, and prepareAndPlay picks its step from this value.
     */
    private int playerState;
    /**
     * Starts true; initPlayer applies it once the player exists.
     */
    private boolean muted;
    private TextureView textureView;
    private ProgressBar loadingBar;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer;
    private ProgressTicker progressTicker;
    /**
     * Cleared by pause and set by resume; when false, a finished download, onPrepared or a new
     * surface stops short of playing.
     */
    private boolean autoPlay = true;
    private Surface surface;
    private View coverView;
    private ImageView muteView;

    /**
     * Kept in a field so loadAsset and release can unregister this exact instance from
     * AssetLoader.
     */
    private final AssetLoader.Callback assetCallback = new AssetLoader.Callback() {
        @Override
        public void onError(String url) {
            // On a failed download the spinner is hidden and the view stays without video.
            loadingBar.setVisibility(View.GONE);
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onSuccess(String url, String path) {
            // Turns the cached file path into a file URI string, the form later passed to
            // setDataSource.
            String videoUri = Uri.fromFile(new File(path)).toString();
            state.setLocalUri(videoUri);
            // When paused, the URI is only stored; resume later reaches prepareAndPlay with it.
            if (autoPlay) {
                prepareAndPlay();
            }
        }
    };

    public AdVideoView(Context context, VideoAsset videoAsset, TitleAsset titleInfo, IconInfo iconInfo, String key) {
        super(context);
        this.adItem = videoAsset;
        this.titleInfo = titleInfo;
        this.iconInfo = iconInfo;
        this.key = key;
        muted = true;
        // A state that had played to the end is rewound, so a new view with that key replays from
        // the start; setPosition(0) also clears the state's flags because 0 is under 1000.
        state = getPlaybackState(getKey());
        if (state.isCompleted()) {
            state.setCompleted(false);
            state.setPosition(0);
        }
        playerState = STATE_IDLE;

        // The asset's URL replaces whatever URL a reused state held.
        state.setSourceUrl(videoAsset.getUrl());

        // initViews may already start the player if the texture surface is ready.
        initViews();
    }

    /**
     * Resolves the source URL to a local file: a FileCache hit goes straight to prepareAndPlay, a
     * miss downloads through loadAsset and continues in assetCallback.
     */
    private void loadCachedVideo() {
        if (state.getSourceUrl() == null) {
            return;
        }

        File file = FileCache.getInstance(getContext().getApplicationContext()).getFile(state.getSourceUrl());
        if (file != null) {
            String fileUrl = Uri.fromFile(file).toString();
            state.setLocalUri(fileUrl);
            prepareAndPlay();
        } else {
            loadAsset();
        }
    }

    private void startProgressUpdates() {
        if (!state.isCompleted() && progressBar != null) {
            progressBar.setVisibility(VISIBLE);
            // A max of 10000 gives hundredths of a percent; for example 3000 ms of a 12000 ms
            // video gives 10000 * 3000 / 12000 = 2500.
            progressBar.setMax(10000);
        }

        if (progressTicker != null) {
            progressTicker.start(new ProgressTicker.ProgressListener() {
                @Override
                public void onProgress(long progress, long duration) {
                    // Saving on each tick lets resume, or a later view with this key, seek back to
                    // about this point.
                    state.setPosition(progress);
                    if (!state.isCompleted() && progressBar != null) {
                        progressBar.setVisibility(VISIBLE);
                        // ProgressTicker skips ticks whose duration is zero or less, so this
                        // division never divides by zero.
                        progressBar.setProgress((int) (10000 * progress / duration));
                    }
                }

                @Override
                public long getCurrentPosition() {
                    // -1 makes the ticker skip the tick; after completion both getters report -1,
                    // so the final position saved by the completion listener is not overwritten.
                    long pos = -1;
                    if (playerState != STATE_PLAYBACK_COMPLETED) {
                        try {
                            if (mediaPlayer != null) {
                                // The catch covers calls the player rejects in its current state.
                                pos = mediaPlayer.getCurrentPosition();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    return pos;
                }

                @Override
                public long getDuration() {
                    long duration = -1;
                    if (playerState != STATE_PLAYBACK_COMPLETED) {
                        try {
                            if (mediaPlayer != null) {
                                duration = mediaPlayer.getDuration();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    return duration;
                }
            });
        }
    }

    /**
     * Static, so states outlive the views that use them; keyed by each view's key.
     */
    private static final Map<String, PlaybackState> playbackStates = new HashMap<>();

    /**
     * Returns the state stored for the key, creating and storing an empty one on first use.
     */
    public static PlaybackState getPlaybackState(String key) {
        PlaybackState state = playbackStates.get(key);
        if (state == null) {
            state = new PlaybackState();
            playbackStates.put(key, state);
        }
        return state;
    }

    /**
     * Advances playback one step from playerState: idle starts an async prepare whose onPrepared
     * calls back here; prepared or paused near the saved position starts directly; any other
     * listed case seeks to the saved position, and onSeekComplete then starts playback.
     */
    private void prepareAndPlay() {
        if (mediaPlayer == null) {
            Log.e("AdVideoView", "media player is null");
            return;
        }

        if (TextUtils.isEmpty(state.getSourceUrl())) {
            Log.e("AdVideoView", "url can not be null");
            return;
        }

        // No local file yet: download first, and assetCallback calls back here on success.
        if (TextUtils.isEmpty(state.getLocalUri())) {
            loadAsset();
            return;
        }

        if (playerState == STATE_IDLE) {
            try {
                // Set before prepareAsync so a second call while preparing matches neither branch
                // and does nothing.
                playerState = STATE_PREPARING;
                mediaPlayer.setDataSource(state.getLocalUri());
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // The player is still idle, so a later call tries again.
                playerState = STATE_IDLE;
                if (callback != null) {
                    callback.onError();
                }
            }
            return;
        }

        // A completed player only counts once the shared state has been cleared; while the state
        // stays completed, resume leaves a finished video alone.
        if (playerState == STATE_PREPARED || playerState == STATE_PAUSED
                || (playerState == STATE_PLAYBACK_COMPLETED && !state.isCompleted())) {
            // With the state marked completed, a prepared or paused player skips the direct start
            // and seeks to the saved position instead.
            if ((playerState == STATE_PREPARED || playerState == STATE_PAUSED) && !state.isCompleted()) {
                if (mediaPlayer == null || mediaPlayer.isPlaying()) {
                    return;
                }

                // Within one second of the saved position playback starts directly; for example a
                // player at 4500 ms and a saved 5200 ms differ by 700 and start, while a saved
                // 8000 ms seeks first.
                if (Math.abs(mediaPlayer.getCurrentPosition() - state.getPosition()) < 1000) {
                    startPlayback();
                    return;
                }
            }

            // The cast truncates to int milliseconds; onSeekComplete then starts playback.
            mediaPlayer.seekTo((int) state.getPosition());
        }
    }

    /**
     * Called from both initViews and onSurfaceTextureAvailable; the null check keeps a second call
     * from replacing a live player.
     */
    private void initPlayer(SurfaceTexture st) {
        if(mediaPlayer != null) return;
        // The Surface is released in release() together with the player.
        surface = new Surface(st);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The spinner follows buffering start and end.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        loadingBar.setVisibility(View.VISIBLE);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        loadingBar.setVisibility(View.GONE);
                    }

                    // The first rendered frame hides the spinner and reports onRenderStart.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        loadingBar.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onRenderStart();
                        }
                    }

                    return true;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("AdVideoView", "onError what = " + what);
                    // prepareAndPlay has no branch for STATE_ERROR, so nothing restarts until
                    // release sets the state back to idle.
                    playerState = STATE_ERROR;
                    if (progressTicker != null) {
                        progressTicker.stop();
                    }
                    if (callback != null) {
                        callback.onError();
                    }
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // marks the shared state completed and shows the cover.
                    return false;
                }
            });

            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Every finished seek starts playback; prepareAndPlay relies on this after
                    // seekTo.
                    startPlayback();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerState = STATE_PLAYBACK_COMPLETED;
                    // Recording the end in the shared state makes resume leave the finished video
                    // alone, and the next view constructed with this key rewinds it.
                    state.setCompleted(true);
                    state.setPosition(mp.getCurrentPosition());
                    if (progressTicker != null) {
                        progressTicker.stop();
                    }
                    if (callback != null) {
                        callback.onCompletion();
                    }
                    updateViews();
                }
            });

            // Taps flip muted; setMuted picks the icon and volume.
            muteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (muted) {
                        muteView.setImageResource(R.mipmap.f);
                        setMuted(false);
                    } else {
                        setMuted(true);
                    }
                }
            });

            // Applies the initial muted value now that the player exists, since setMuted does
            // nothing before that.
            setMuted(muted);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onTitleClick(View view) {
        // do nothing
    }

    /**
     * Ignored before the player exists, leaving both the field and the icon unchanged.
     */
    private void setMuted(boolean muted) {
        if (mediaPlayer == null) {
            return;
        }

        this.muted = muted;
        if (muted) {
            muteView.setImageResource(R.mipmap.f);
            // Volume is set per channel on a 0 to 1 scale.
            mediaPlayer.setVolume(0, 0);
        } else {
            muteView.setImageResource(R.mipmap.e);
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Shows the cover and hides the bar once the state is completed, and recreates the ticker that
     * release drops so startProgressUpdates has one again.
     */
    private void updateViews() {
        if (state.isCompleted()) {
            coverView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } else {
            coverView.setVisibility(GONE);
        }
        if (progressTicker == null) {
            progressTicker = new ProgressTicker();
        }
    }

    /**
     * Shows the spinner and asks AssetLoader for the file, first removing any earlier registration
     * of assetCallback for this URL.
     */
    private void loadAsset() {
        loadingBar.setVisibility(View.VISIBLE);
        AssetLoader.getInstance().removeCallback(adItem.getUrl(), assetCallback);
        AssetLoader.getInstance().load(getContext(), adItem.getUrl(), assetCallback);
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The inflated layout must contain the views looked up below; most of them are used later
        // without null checks.
        inflater.inflate(R.layout.d, this);

        loadingBar = findViewById(R.id.t);
        progressBar = findViewById(R.id.r);
        textureView = findViewById(R.id.v);

        coverView = findViewById(R.id.E);
        final TextView titleView = findViewById(R.id.z);
        muteView = findViewById(R.id.u);
        muteView.setVisibility(View.VISIBLE);

        // No title text hides the title; otherwise the drawable shown above it depends on whether
        // an icon URL is present.
        if (titleInfo == null || TextUtils.isEmpty(titleInfo.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleInfo.getText());
            state.setDescription(titleInfo.getText());
            if (iconInfo == null || TextUtils.isEmpty(iconInfo.getIconUrl())) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.d, 0, 0);

            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.g, 0, 0);
            }

            titleView.setVisibility(View.VISIBLE);
            // The whole view gets a click handler that does nothing, which makes it clickable.
            setOnClickListener(v -> onTitleClick(v));
        }

        textureView.setSurfaceTextureListener(this);
        // Title taps go to the listener from setClickListener and are dropped while none is set.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        progressTicker = new ProgressTicker();
        // When the texture is already available its listener is not called for that surface, so
        // the player is started here.
        if (textureView.isAvailable()) {
            initPlayer(textureView.getSurfaceTexture());
            loadCachedVideo();
        }
    }

    /**
     * Requires a prepared player; called from prepareAndPlay and from the seek-complete listener,
     * and restarts progress polling each time.
     */
    private void startPlayback() {
        playerState = STATE_STARTED;
        mediaPlayer.start();
        startProgressUpdates();
    }

    private void stopProgressTicker() {
        if (progressTicker != null) {
            progressTicker.stop();
        }
    }

    /**
     * Local labels for MediaPlayer's states, compared by prepareAndPlay and the ticker's listener.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 7;
    private static final int STATE_ERROR = -1;

    /**
     * Frees the player and Surface, detaches from any pending download and drops the ticker; the
     * shared PlaybackState keeps its position for a later view or surface.
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Back to idle, so a new player begins with setDataSource.
        playerState = STATE_IDLE;

        AssetLoader.getInstance().removeCallback(adItem.getUrl(), assetCallback);

        if (progressTicker != null) {
            // cancel disposes the poll but keeps the listener; the ticker is then dropped and
            // updateViews creates a new one.
            progressTicker.cancel();
            progressTicker = null;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getKey() {
        return key;
    }

    /**
     * Polls a ProgressListener on an RxJava interval; start replaces any earlier subscription, and
     * stop also forgets the listener.
     */
    public static class ProgressTicker {
        private Disposable subscription;
        private ProgressListener listener;

        /**
         * Disposes the current poll but keeps the listener.
         */
        public void cancel() {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
                subscription = null;
            }
        }

        /**
         * The listener is stored before cancel, which leaves it in place; the first tick comes 90
         * ms after start and then every 90 ms.
         */
        public void start(ProgressListener listener) {
            this.listener = listener;
            cancel();

            long period = 90;
            subscription = Observable
                    .interval(period, period, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long timer) {
                            // Read on every tick, so stop, which nulls it, takes effect even on a
                            // tick already running.
                            if (ProgressTicker.this.listener == null) {
                                return;
                            }

                            long pos = ProgressTicker.this.listener.getCurrentPosition();
                            long duration = ProgressTicker.this.listener.getDuration();
                            // Skips unknown positions (-1) and durations of zero or less, which
                            // also keeps onProgress from dividing by zero.
                            if (pos < 0 || duration <= 0) {
                                return;
                            }
                            ProgressTicker.this.listener.onProgress(pos, duration);
                        }
                    });
        }

        /**
         * Unlike cancel, also forgets the listener.
         */
        public void stop() {
            listener = null;
            cancel();
        }

        public interface ProgressListener {
            void onProgress(long progress, long duration);

            long getCurrentPosition();

            long getDuration();
        }
    }

    /**
     * Sizes the TextureView to keep the video's aspect ratio, then marks the player prepared and,
     * unless paused, continues in prepareAndPlay.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float videoProportion = videoWidth / videoHeight;

        // Get the width and height of the screen
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float screenProportion = screenWidth / (float) screenHeight;

        // Get the TextureView layout parameters
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
        // A video wider than the screen fills the view width; for example 1280x720 (1.78) on a
        // 1080x2340 screen (0.46) in a 1080-wide view gives 1080x607. Otherwise it fills the
        // screen height: 540x1280 (0.42) gives 987x2340.
        if (videoProportion > screenProportion) {
            lp.width = getWidth();
            lp.height = (int) (lp.width / videoProportion);
        } else {
            lp.width = (int) (videoProportion * screenHeight);
            lp.height = screenHeight;
        }

        // Commit the layout parameters
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);
        // Marked prepared before prepareAndPlay so it takes the start or seek branch. A view paused
        // while preparing starts on resume instead.
        playerState = STATE_PREPARED;
        updateViews();

        if (autoPlay) {
            prepareAndPlay();
        }
    }

    /**
     * Builds the player for the new surface and, unless paused, looks up or downloads the video.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        initPlayer(surfaceTexture);
        if (autoPlay) {
            loadCachedVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Losing the surface releases the player; a new surface goes through initPlayer again.
        release();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * onError covers a failed download, a failed setDataSource or prepareAsync, and player errors;
     * onCompletion fires at the end, and onRenderStart at the first rendered frame.
     */
    public interface VideoCallback {
        void onError();

        void onCompletion();

        void onRenderStart();
    }

    /**
     * The cover gets the same layout params so it matches this view's size.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        coverView.setLayoutParams(params);
    }

    /**
     * autoPlay is cleared even when nothing is playing, so a download or prepare still in progress
     * does not start playback; the saved position keeps the last tick's value.
     */
    public void pause() {
        autoPlay = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playerState = STATE_PAUSED;
            mediaPlayer.pause();
            stopProgressTicker();
        }
    }

    /**
     * Continues from whatever playerState holds: a paused player near its saved position starts at
     * once, an idle one prepares first.
     */
    public void resume() {
        autoPlay = true;
        updateViews();
        prepareAndPlay();
    }
}
