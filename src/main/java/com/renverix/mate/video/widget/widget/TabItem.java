/*
 * Vertical icon-over-label item, centred, with both views built in code. The icon is a fixed 40 dp
 * square; the label is wrap-content, 12 sp and dark grey. The two setters change the image and the
 * text after construction.
 */
package com.renverix.mate.video.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标 + 文字的功能入口
 */
public class TabItem extends LinearLayout {
    private final ImageView ivTabImg;
    private final TextView tvTabName;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40 dp turned into pixels for the icon's width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        ivTabImg = new ImageView(context);
        tvTabName = new TextView(context);
        tvTabName.setTextColor(Color.parseColor("#333333"));
        // The single-argument setTextSize takes scaled pixels, so the label follows the user's
        // font size.
        tvTabName.setTextSize(12);
        tvTabName.setGravity(Gravity.CENTER);
        addView(ivTabImg, new LayoutParams(size, size));
        // The icon is added first, so it sits above the label in the vertical layout.
        addView(tvTabName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIv_tab_img(int resId) {
        ivTabImg.setImageResource(resId);
    }

    public void setTv_tab_name(String name) {
        tvTabName.setText(name);
    }
}
