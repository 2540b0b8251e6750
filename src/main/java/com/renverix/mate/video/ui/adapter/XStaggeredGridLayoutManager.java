/*
 * A StaggeredGridLayoutManager with the same guard: IndexOutOfBoundsException thrown during layout
 * or its completion callback is logged rather than crashing the app. Like the plain constructor,
 * it is built from a span count and an orientation.
 */
package com.renverix.mate.video.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 解决
 * java.lang.IndexOutOfBoundsException: Index: xxx, Size: 0
 */
public class XStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public XStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public XStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A caught exception ends this layout pass early, so spans and rows may stay out of
            // date until RecyclerView lays out again.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("debug", "crash in RecyclerView");
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        try {
            // The same guard covers the step that runs after layout completes.
            super.onLayoutCompleted(state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("debug", "crash in RecyclerView");
        }
    }
}
