/*
 * WebView meant to sit inside scrolling layouts, keeping its own touch gestures.
 */
package com.renverix.mate.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在可滑动页面中的 WebView：触摸时不让父布局拦截
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On every touch event the parent is told not to intercept, so an enclosing scroll or
        // pager cannot take over a gesture that began on the page.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
