/*
 * Shows one ad's images inside a padded frame under a border drawable chosen by type. When there
 * is more than one image, it keeps sliding them in from the right. setImages loads the first image
 * and schedules showNextImage after a random delay. From then on, slideImages and onSlideFinished
 * call each other and swap the roles of two ImageViews, so one leaves to the left while the other
 * enters with the next image. The loop stops once the context is an Activity that is finishing or
 * destroyed.
 */
package com.xiaomi.ggsdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaomi.ggsdk.R;

import java.util.List;
import java.util.Random;

/**
 * 自定义 View，用于播放图片滑动动画的容器
 */
public final class SlideImageView extends FrameLayout {
    public List<String> imageUrls;
    /**
     * Counts the slides started; the next URL is taken modulo the list size, so it wraps around.
     */
    public int currentIndex;
    public ImageView firstImage;
    public ImageView secondImage;
    public ViewGroup container;

    public SlideImageView(Context context) {
        super(context);
    }

    /**
     * imageUrls must hold at least one entry, since index 0 is loaded at once.
     */
    public void setImages(int type, List<String> imageUrls) {
        this.imageUrls = imageUrls;

        // FrameLayout 是用来裁剪图片的，只显示中心部分
        container = new FrameLayout(getContext());
        int borderSize = getContext().getResources().getDimensionPixelSize(R.dimen.e);
        // The padding insets the images by the border size so that the border view drawn over them
        // frames the visible part.
        container.setPadding(borderSize, borderSize, borderSize, borderSize);
        addView(container);

        firstImage = new ImageView(getContext());
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(imageUrls.get(0))
                .into(firstImage);
        container.addView(firstImage);

        // 添加前景图标（边框）
        ImageView borderView = new ImageView(getContext());
        // Types other than 2 to 5 keep this default, which is the same drawable as type 1.
        int resId = R.drawable.f;
        switch (type) {
            case 1:
                resId = R.drawable.f;
                break;
            case 2:
                resId = R.drawable.h;
                break;
            case 3:
                resId = R.drawable.e;
                break;
            case 4:
                resId = R.drawable.i;
                break;
            case 5:
                resId = R.drawable.g;
                break;
        }
        borderView.setImageResource(resId);
        // Added after container, so the border is drawn above the images.
        addView(borderView);

        // 间隔 3 ~ 8 秒播放下一跳动画
        if (imageUrls.size() > 1) {
            Random random = new Random();
            // nextInt(5000) gives 0 to 4999, so the first slide waits 3000 to 7999 ms.
            long delay = random.nextInt(5000) + 3000;
            postDelayed(this::showNextImage, delay);
        }
    }

    /**
     * 显示下一张 Image（滑入效果）
     */
    private void showNextImage() {
        // 把第二个 ImageView 插入到 FrameLayout 中
        secondImage = new ImageView(getContext());
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 1 puts it above firstImage inside container.
        container.addView(secondImage, 1);

        // 让第二个 ImageView 从右边滑进来
        secondImage.setX(container.getWidth());

        // No extra delay here, because the random wait has already passed.
        slideImages(firstImage, secondImage, 0);
    }

    /**
     * 动画结束处理
     *
     * @param a     原本的第一张图（现在滑到左边界外）
     * @param width FrameLayout 的宽度
     * @param b     原本的第二张图
     */
    private void onSlideFinished(ImageView a, int width, ImageView b) {
        // a now lies off the left edge; moving it to the right edge and to the front makes it the
        // incoming image of the next slide, drawn over b.
        container.bringChildToFront(a);
        a.setX(width);
        // The roles swap here, and every later slide waits 3000 ms before its 250 ms move.
        slideImages(b, a, 3000);
    }

    /**
     * 播放图片滑动动画。
     * 原本的第一张图滑动到左边界外，原本的第二张图滑动到中间来，动画结束后两个 ImageView 位置反转，并且将第二张图的图片换成下一张图片。
     * <p>
     * 播放结束后会再次回调到本函数，获得循环效果。
     *
     * @param first  第一张图片的 ImageView
     * @param second 第二张图片的 ImageView
     * @param delay  动画前的延迟时间
     */
    public final void slideImages(ImageView first, ImageView second, long delay) {
        Context context = getContext();
        // 上下文已经不见了或者 Activity 已经消除，不要继续播动画了
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) return;
        }
        // 取据图片，准备预填充图片
        String url = imageUrls.get((currentIndex + 1) % imageUrls.size());
        currentIndex++;
        // 启动一个向左的动画，动画结束后再启动另外一个动画
        int width = container.getWidth();
        // The leaving image accelerates out to minus the container width, and onSlideFinished then
        // gets that same width. The entering image shares the start delay and the 250 ms duration,
        // and its URL is loaded when its animation starts.
        first.animate()
                .setStartDelay(delay)
                .setDuration(250)
                .setInterpolator(new AccelerateInterpolator())
                .translationX(-width)
                .withEndAction(() -> onSlideFinished(first, width, second));

        // 启动第二张图的动画，注意由于图在开始时就出现在右边，运行时无需再考虑
        second.animate()
                .setStartDelay(delay)
                .setDuration(250)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationX(0)
                .withStartAction(() -> loadImage(url, second));
    }

    /**
     * 利用 Glide 来加载图片，仅在 Activity 仍存活时加载
     *
     * @param url       图片 URL
     * @param imageView 图片应该加载到的 ImageView
     */
    private void loadImage(String url, ImageView imageView) {
        Context context = getContext();
        // Only a live Activity context gets the image; with any other context the ImageView keeps
        // whatever it showed before.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                Glide.with(context).load(url).into(imageView);
            }
        }
    }
}
