/*
 * A GridView that measures itself at the full height of all its rows, so it never scrolls inside a
 * parent that already scrolls.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 *
 * <p>描述：复制重写自GridView，它设置了最大高度，禁止滚动<p>
 */

public class GridNoScrollView extends GridView {
    public GridNoScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public GridNoScrollView(Context context) {
        super(context);
    }

    public GridNoScrollView(Context context,  AttributeSet attrs,   int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
        // size that fits; with AT_MOST, GridView measures every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
