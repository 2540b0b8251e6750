/*
 * Transparent placeholder view whose measured height is the system status bar height, taken once
 * when the view is constructed.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renverix.mate.video.R;

/**
 * 描述：高度与系统状态栏一致的透明占位View
 */
public class HomeStatusBar extends View {

    private int mStatusBarHeight;

    public HomeStatusBar(Context context) {
        super(context);
        init(context);
    }

    public HomeStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeStatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置系统内状态栏的大小，如果版本低于4.4则跳过
     */
    private void init(Context context) {
        // Below API 19 the height stays 0, so the view takes no vertical space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = getStatusHeight(context);
        }
        setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the parent's width but ignores the height spec, so layout params cannot change the
        // height.
        setMeasuredDimension(width, mStatusBarHeight);
    }

    /**
     * 获取系统状态栏的高度
     *
     * @return 系统状态栏高度
     */
    public int getStatusHeight(Context context) {
        int statusHeight;
        Resources res = context.getResources();
        // Looks up the framework dimen "status_bar_height" by name; a result of 0 means not found
        // and gives a height of 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = res.getDimensionPixelSize(resourceId);
        } else {
            statusHeight = 0;
        }
        return statusHeight;
    }
}
