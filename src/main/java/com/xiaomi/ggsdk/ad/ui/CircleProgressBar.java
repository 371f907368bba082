/*
 * Draws a ring-shaped progress arc with a stroke-only, anti-aliased paint; each setter stores its
 * value and calls invalidate, so onDraw repaints from the current color, width and progress.
 */
package com.xiaomi.ggsdk.ad.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条。progress 为 0 到 100，从顶部顺时针画出对应的弧。
 */
public class CircleProgressBar extends View {

    public float progress;
    public Paint paint;
    public RectF rect = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 在 duration 毫秒内把进度变到 progress
     */
    public void setProgressWithAnimation(float progress, int duration) {
        // ObjectAnimator drives the "progress" property through setProgress, so each frame
        // invalidates and redraws; the animation starts from the current value.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", this.progress, progress);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The ring stays inside the view: half the stroke lies inside the rect's edge.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at -90 degrees, the top; for example, progress 25 sweeps 360 * 25 / 100 = 90
        // degrees, a quarter ring clockwise.
        canvas.drawArc(rect, -90, 360 * progress / 100, false, paint);
    }
}
