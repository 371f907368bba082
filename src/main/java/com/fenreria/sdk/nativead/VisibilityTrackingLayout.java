/*
 * Polls on the main thread by having one runnable repost itself, and turns the measured on-screen
 * fraction into enter, in-view and leave events for subclasses. The inView flag and its start time
 * are shared by the poll, stop and detach paths, so onPause fires once for each stretch in view,
 * however that stretch ends.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * While tracking and attached, measures every 200 ms how much of this view is on screen. It calls
 * onResume when the view comes into view, checkImpressions on each check while in view, and
 * onPause when it leaves view, is detached or stops tracking.
 */
abstract class VisibilityTrackingLayout extends AbstractFrameView {
    private static final long CHECK_INTERVAL_MILLIS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect visibleRect = new Rect();
    private boolean tracking;
    private boolean inView;
    private long inViewSince;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkVisibility();
            handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
        }
    };

    public VisibilityTrackingLayout(Context context) {
        super(context);
    }

    void startTracking() {
        tracking = true;
        // Removing first keeps a repeated start from queuing a second polling loop.
        handler.removeCallbacks(checkTask);
        // When the view is not attached yet, onAttachedToWindow starts the loop instead.
        if (isAttachedToWindow()) {
            handler.post(checkTask);
        }
    }

    void stopTracking() {
        tracking = false;
        handler.removeCallbacks(checkTask);
        // Stopping while in view reports the pause with a rate of 0.
        leaveView(0);
    }

    private void checkVisibility() {
        float rate = 0;
        if (isShown() && getWidth() > 0 && getHeight() > 0 && getGlobalVisibleRect(visibleRect)) {
            // Visible area over full area; for example, a 100x200 view with a 100x50 visible part
            // gives 5000 / 20000 = 0.25.
            rate = visibleRect.width() * (float) visibleRect.height() / (getWidth() * (float) getHeight());
        }
        if (rate <= 0) {
            leaveView(rate);
            return;
        }
        if (!inView) {
            inView = true;
            // Time in view counts from the first check that saw the view, so it can trail the real
            // entry by up to one check interval.
            inViewSince = SystemClock.uptimeMillis();
            onResume();
        }
        checkImpressions(rate, SystemClock.uptimeMillis() - inViewSince);
    }

    private void leaveView(float rate) {
        if (inView) {
            inView = false;
            onPause(rate, SystemClock.uptimeMillis() - inViewSince);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tracking) {
            handler.post(checkTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops polling but leaves tracking set, so a later attach starts the loop
        // again.
        handler.removeCallbacks(checkTask);
        leaveView(0);
    }

    protected void onResume() {
    }

    protected void onPause(float visibilityRate, long viewableTimeMillis) {
    }

    protected void checkImpressions(float visibilityRate, long viewableTimeMillis) {
    }
}
