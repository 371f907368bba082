/*
 * Shows a native ad's media at this view's width: a video cover with a centered play icon, a row
 * of exactly three images, or a single image. The height comes from the media aspect ratio. The
 * playing AdVideoView is added lazily, on the first visibility resume or the first click, and is
 * stacked over the cover. Visibility pause and resume are passed on to child video and image
 * views. Clicks on this view go through onAdClick, and clicks on the video view go to the
 * OnActionListener.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenreria.sdk.R;
import com.fenreria.sdk.model.ImageAsset;
import com.fenreria.sdk.model.VideoAsset;

public class MediaContainerView extends VisibilityTrackingLayout {
    // FrameLayout(ImageAssetView, [AdVideoView])
    private FrameLayout container;
    private NativeAdModel ad;

    /**
     * Starts as the display width and is then replaced by this view's laid-out width, which
     * updateContainerHeight divides by the aspect ratio.
     */
    private int screenWidth;
    private OnActionListener actionListener;

    /**
     * True between onResume and onPause; bindAd uses it to add the video view at once when the ad
     * is bound while already visible.
     */
    private boolean resumed = false;

    /**
     * The caller's listener, kept here because setOnClickListener hands onAdClick to the
     * superclass instead.
     */
    private View.OnClickListener clickListener;

    public interface OnActionListener {
        void onAction();
    }

    public MediaContainerView(Context ctx) {
        super(ctx);
        init();
    }

    private boolean hasVideoView() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof AdVideoView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Height = view width / aspect ratio. Example: width 1080 with ratio 0 uses 1.79, giving 603.
     * A three-image row gets back its wrap-content height.
     */
    private void updateContainerHeight() {
        if (ad == null) {
            return;
        }
        if (container.getChildCount() == 0) {
            return;
        }
        if (container.getChildAt(0) instanceof ImageRowLayout) {
            container.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            return;
        }
        MediaContent mediaContent = ad.getMediaContent();
        float ratio = 0;
        if (mediaContent != null) {
            ratio = mediaContent.getAspectRatio();
        }
        if (ratio == 0) {
            ratio = 1.79f;
        }
        container.getLayoutParams().height = (int) (screenWidth / ratio);
    }

    /**
     * Does nothing unless the media is NativeMediaContent with a video. The view is added last, so
     * the FrameLayout draws it over the cover image and play icon.
     */
    private void addVideoView() {
        MediaContent mediaContent = ad.getMediaContent();
        if (!(mediaContent instanceof NativeMediaContent)) {
            return;
        }
        VideoAsset videoContent = ((NativeMediaContent) mediaContent).getVideo();
        if (videoContent == null) {
            return;
        }
        AdVideoView videoView = new AdVideoView(getContext(), videoContent, ad.getVideoTitle(), ad.getIcon(),
                videoContent.getUrl());
        videoView.setClickListener(innerClickListener);
        container.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void init() {
        // The display width is used until the first layout reports the real width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private final View.OnClickListener innerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height is only recomputed when the width changes. Calling requestLayout on every pass
        // would keep triggering layout. Example: laid out 1000 wide with no ratio gives (int)(1000
        // / 1.79) = 558.
        if (screenWidth != right - left) {
            screenWidth = right - left;
            updateContainerHeight();
            container.requestLayout();
        }
    }

    void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void onAdClick(View v) {
        if (ad != null) {
            MediaContent mediaContent = ad.getMediaContent();
            if (mediaContent != null) {
                // The first click on a video ad only adds the video view
                if (mediaContent.hasVideoContent() && !hasVideoView()) {
                    addVideoView();
                    return;
                }
            }
        }

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        // The superclass gets onAdClick, so a first click on a video ad can add the video view
        // before any caller listener runs.
        super.setOnClickListener(this::onAdClick);
    }

    @Override
    protected void onPause(float visibilityRate, long viewableTimeMillis) {
        super.onPause(visibilityRate, viewableTimeMillis);
        resumed = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof AdVideoView) {
                ((AdVideoView) v).pause();
            }  else if (v instanceof ImageAssetView) {
                ((ImageAssetView) v).pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (ad != null) {
            MediaContent mediaContent = ad.getMediaContent();
            if (mediaContent != null) {
                // Once visible, a video ad gets its video view even without a click; hasVideoView
                // prevents a second one on later resumes.
                if (mediaContent.hasVideoContent() && !hasVideoView()) {
                    addVideoView();
                }
            }
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof AdVideoView) {
                ((AdVideoView) v).resume();
            } else if (v instanceof ImageAssetView) {
                ((ImageAssetView) v).resume();
            }
        }
    }

    /**
     * Tracking is stopped while the children are rebuilt for the new ad. The old children are all
     * removed first, so rebinding never stacks media.
     */
    void bindAd(NativeAdModel ad) {
        this.ad = ad;
        stopTracking();

        container.removeAllViews();
        MediaContent mediaContent = ad.getMediaContent();
        if (!(mediaContent instanceof NativeMediaContent)) {
            return;
        }


        NativeMediaContent nativeMediaContent = (NativeMediaContent) mediaContent;
        VideoAsset videoContent = nativeMediaContent.getVideo();
        // A video is shown first as its cover image, built from the video's cover URL and size,
        // with a centered play icon.
        if (videoContent != null) {
            ImageAssetView imageAssetView = new ImageAssetView(getContext());
            ImageAsset coverContent = new ImageAsset();
            coverContent.setUrl(videoContent.getCoverUrl());
            coverContent.setWidth(videoContent.getCoverWidth());
            coverContent.setHeight(videoContent.getCoverHeight());
            imageAssetView.bind(coverContent);
            container.addView(imageAssetView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView play = new ImageView(getContext());
            play.setImageResource(R.mipmap.ic_video_play);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            playParams.gravity = Gravity.CENTER;
            container.addView(play, playParams);

            // Already visible, so the video view is added now instead of waiting for the next
            // onResume.
            if (resumed) {
                addVideoView();
            }
            updateContainerHeight();
        } else {
            ImageAsset[] imageContents = nativeMediaContent.getImages();
            // Exactly three images get the row layout. One, two, or more than three show only the
            // first image.
            if (imageContents != null && imageContents.length == 3) {
                ImageRowLayout imageRowLayout = new ImageRowLayout(getContext());
                imageRowLayout.bindItems(this.ad, imageContents);
                container.addView(imageRowLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                updateContainerHeight();
            } else if (imageContents != null && imageContents.length >= 1) {
                ImageAssetView imageAssetView = new ImageAssetView(getContext());
                imageAssetView.bind(imageContents[0]);
                container.addView(imageAssetView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                updateContainerHeight();
            } else {
                // No images: a height of 0 collapses the container.
                container.getLayoutParams().height = 0;
            }
        }

        startTracking();
    }



}
