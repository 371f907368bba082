package com.xiaomi.ggsdk.ad.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 自定义 View。显示 N 个广告的容器，根据 type 类型使用不同的样式。
 */
public class AdContainerLayout extends FrameLayout {

    public AdContainerLayout(Context context) {
        super(context);
    }

    /**
     * 添加 N 个 SlideImageView
     * @param type image style;  value is {1 : gray; 2:pink; 3:yellow; 4:blue; 5:green}
     * @param adPaths one list of images per ad; the images of an ad are shown in turn
     * @param clickListener click listener set on every ad view
     */
    public void setAds(int type ,List<List<String>> adPaths, OnClickListener clickListener) {
        // Children are added in adPaths order, which is also their left-to-right order.
        Context context = getContext();
        for (int i = 0; i < adPaths.size(); i++) {
            SlideImageView adView = new SlideImageView(context);
            addView(adView);
            adView.setOnClickListener(clickListener);
            adView.setImages(type,adPaths.get(i));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        // Every child is laid out as a square whose side equals this view's height.
        int side = getMeasuredHeight();
        int gap = 0;
        if (count > 1) {
            // 总共有 (N-1) 个间隙
            gap = (getMeasuredWidth() - count * side) / (count - 1);
        }

        // 横向排布
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = i * (side + gap);
            int right = left + side;
            child.layout(left, 0, right, side);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The width is taken from the height spec before measuring, so every child measures
            // square.
            params.width = MeasureSpec.getSize(heightMeasureSpec); // 宽度等于高度
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
