/*
 * A full-screen splash layout. showPlaceholder adds a centered drawable; showImage then fades it
 * out, fills the view with the ad image, and adds a close button and a five-second CountDownView.
 * Image clicks, close clicks and the end of the countdown all go to the listener, which is cast to
 * SplashAd.SplashAdAdapter to call jumpToDestination or notifyDismiss. With no listener set, these
 * events do nothing.
 */
package com.xiaomi.ggsdk.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.xiaomi.ggsdk.R;
import com.xiaomi.ggsdk.ad.SplashAd;

public class SplashView extends RelativeLayout {

    public ImageView placeholderView;
    public ImageView imageView;
    public CountDownView countdownView;
    public ImageView closeButton;

    public SplashClickListener listener;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setBackgroundColor(ContextCompat.getColor(context, R.color.a));
    }

    /**
     * This interface declares no methods, so the handlers below reach the adapter's methods only
     * through a cast; a listener that is not a SplashAd.SplashAdAdapter fails that cast on its
     * first event.
     */
    public static interface SplashClickListener {
    }


    public void showPlaceholder() {
        placeholderView = new ImageView(getContext());
        placeholderView.setImageResource(R.drawable.d);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(placeholderView, params);
    }

    /**
     * showPlaceholder must run first, because placeholderView is animated here.
     */
    public void showImage(String picUrl) {
        placeholderView.animate().setDuration(250)
                .alpha(0)
                .withEndAction(this::hidePlaceholder);

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the image beneath the placeholder and beneath the controls added
        // afterward.
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(this::onImageClick);
        Glide.with(getContext())
                .load(picUrl)
                .into(imageView);
        setupChildViews();
    }

    private void hidePlaceholder() {
        placeholderView.setVisibility(GONE);
    }

    public final void setupChildViews() {
        final Context context = getContext();

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.a);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        int wrapSize = context.getResources().getDimensionPixelSize(R.dimen.b);
        int desiredSize = context.getResources().getDimensionPixelSize(R.dimen.f);
        // The padding shrinks the icon inside a larger touch area; for example, if desiredSize
        // were 48 px and wrapSize 32 px, the padding would be 8 px on each side.
        int closePadding = (desiredSize - wrapSize) / 2;
        closeButton.setPadding(closePadding, closePadding, closePadding, closePadding);
        LayoutParams closeParams = new LayoutParams(desiredSize, desiredSize);
        int closeMargin = context.getResources().getDimensionPixelSize(R.dimen.a);
        // The left and right margins swap for right-to-left layouts.
        if (context.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            closeParams.setMargins(0, closeMargin, closeMargin, 0);
        } else {
            closeParams.setMargins(closeMargin, closeMargin, 0, 0);
        }
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(this::onCloseClick);

        countdownView = new CountDownView(context, null, 0);
        LayoutParams countdownParams = new LayoutParams(wrapSize, wrapSize);
        // Aligned to the parent's end; like the close button's, its margins swap with the layout
        // direction.
        countdownParams.addRule(ALIGN_PARENT_END);
        int countdownMargin = context.getResources().getDimensionPixelSize(R.dimen.c);
        if (context.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            countdownParams.setMargins(countdownMargin, countdownMargin, 0, 0);
        } else {
            countdownParams.setMargins(0, countdownMargin, countdownMargin, 0);
        }
        addView(countdownView, countdownParams);

        // After five seconds, onCountdownFinished dismisses the view the same way the close button
        // does.
        countdownView.startCountdown(5, this::onCountdownFinished);

    }

    private void onImageClick(View v) {
        if (this.listener != null) {
            ((SplashAd.SplashAdAdapter) listener).jumpToDestination();
        }
    }

    private void onCloseClick(View v) {
        if (this.listener != null) {
            ((SplashAd.SplashAdAdapter) listener).notifyDismiss();

        }
    }

    private void onCountdownFinished() {
        if (this.listener != null) {
            ((SplashAd.SplashAdAdapter) listener).notifyDismiss();
        }
    }


    public void setListener(SplashClickListener listener) {
        this.listener = listener;
    }
}
