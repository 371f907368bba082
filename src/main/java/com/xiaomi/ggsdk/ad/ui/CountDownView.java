/*
 * Shows a number that counts down by one each second over a CircleProgressBar, and calls a
 * listener when it reaches zero. startCountdown sets the text and starts the bar's animation. It
 * then schedules a Timer whose task decrements remainingSeconds on the timer thread and posts each
 * text update, and the final callback, to the view's thread.
 */
package com.xiaomi.ggsdk.ad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ggsdk.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带动画的倒数计时器
 */
public class CountDownView extends FrameLayout {
    public Paint backgroundPaint;
    public CircleProgressBar progressBar;
    public int remainingSeconds;
    public TextView textView;

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
        Context ctx = getContext();


        // Progress starts at 100 so that startCountdown can run it down to 0.
        progressBar = new CircleProgressBar(ctx, null);
        progressBar.setColor(Color.parseColor("#E1E1E1"));
        progressBar.setProgress(100);
        progressBar.setStrokeWidth(ctx.getResources().getDimensionPixelSize(R.dimen.d));
        addView(progressBar);

        textView = new TextView(ctx);
        float textSize = ctx.getResources().getDimension(R.dimen.g);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    public interface CountDownListener {
        void onFinish();
    }

    public CountDownListener listener;

    /**
     * 开始倒数计时
     */
    public void startCountdown(int startValue, CountDownListener listener) {
        this.remainingSeconds = startValue;
        textView.setText(String.valueOf(startValue));
        this.listener = listener;
        // The duration is the start value times 1000; for example, 5 gives 5000, one second per
        // tick of the timer below.
        progressBar.setProgressWithAnimation(0, startValue * 1000);

        Timer timer = new Timer("CountDownTimer");
        timer.scheduleAtFixedRate(new TimerTask() {
            private void showCountdown(int countdown) {
                textView.setText(String.valueOf(countdown));
            }

            private void notifyFinished() {
                if (CountDownView.this.listener != null) {
                    CountDownView.this.listener.onFinish();
                }
            }

            @Override
            public void run() {
                // The value is copied before posting because remainingSeconds is decremented below
                // before the posted runnable runs.
                int countdown = remainingSeconds;
                post(() -> {
                    showCountdown(countdown);
                });
                // The first tick fires at once, so a start of 5 shows 5, 4, 3, 2, 1, 0 over six
                // ticks, about five seconds. Only the tick that shows 0 cancels the timer and
                // posts onFinish.
                if (remainingSeconds == 0) {

                    timer.cancel();
                    post(this::notifyFinished);
                }
                remainingSeconds--;
            }
        }, 0, 1000);
    }
}
