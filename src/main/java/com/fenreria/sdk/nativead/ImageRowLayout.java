/*
 * Lays out one ImageAssetView per ImageAsset in a horizontal row. Each image is a third of the row
 * width less two 3 dp gaps, whatever the number of items, with its height taken from the native
 * ad's main media aspect ratio or 1.79 when none is reported. The row width starts as the screen
 * width, and onLayout resizes the children when the measured width differs.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.fenreria.sdk.core.NativeAd;
import com.fenreria.sdk.model.ImageAsset;

class ImageRowLayout extends LinearLayout {
    private NativeAd nativeAd;
    private int containerWidth;
    private int spacing;

    public ImageRowLayout(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        // A first guess; onLayout replaces it with the measured width.
        containerWidth = getResources().getDisplayMetrics().widthPixels;
        // A 3 dp gap converted to pixels.
        spacing = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    private void layoutChildren() {
        if (nativeAd == null) {
            return;
        }

        float ratio = 0;
        MediaContent mainMedia = nativeAd.getMediaContent();
        if (mainMedia != null) {
            ratio = mainMedia.getAspectRatio();
        }

        // Zero here means no media or a media that reports no ratio.
        if (ratio == 0) {
            ratio = 1.79f;
        }

        // For example a 1080 px row with 9 px gaps at density 3 gives (1080 - 18) / 3 = 354 px
        // wide and 354 / 1.79, truncated to 197 px, high.
        int width = (containerWidth - spacing * (3 - 1)) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getLayoutParams().width = width;
            child.getLayoutParams().height = (int) (width / ratio);
        }
    }

    public void bindItems(NativeAd nativeAd, ImageAsset[] items) {
        this.nativeAd = nativeAd;
        removeAllViews();

        for (ImageAsset item : items) {
            ImageAssetView imageAssetView = new ImageAssetView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A gap before every image but the first.
            layoutParams.leftMargin = getChildCount() == 0 ? 0 : spacing;
            addView(imageAssetView, layoutParams);
            imageAssetView.bind(item);
        }

        layoutChildren();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        // Resizing only on a change keeps requestLayout from repeating once containerWidth
        // matches.
        if (width != containerWidth) {
            containerWidth = width;
            layoutChildren();
            requestLayout();
        }
    }
}
