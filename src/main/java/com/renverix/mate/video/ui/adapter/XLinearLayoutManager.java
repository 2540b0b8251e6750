/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException during layout and only logs it,
 * instead of letting it crash the app. Such errors can arise when the adapter's data changes
 * without a matching notify call before RecyclerView lays out.
 */
package com.renverix.mate.video.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决 recyclerView 刷新问题
 */
public class XLinearLayoutManager extends LinearLayoutManager {
    public XLinearLayoutManager(Context context) {
        super(context);
    }

    public XLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the exception is thrown, this layout pass stops partway, so rows may look stale
            // or missing until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("debug", "crash in RecyclerView");
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        try {
            // The same guard covers the callback that runs after layout finishes.
            super.onLayoutCompleted(state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("debug", "crash in RecyclerView");
        }
    }
}
