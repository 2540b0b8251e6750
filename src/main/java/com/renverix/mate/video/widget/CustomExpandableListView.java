/*
 * An ExpandableListView that acts as its own scroll listener, calling the load-next listener when
 * scrolling stops with the last row visible.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 滑到底部时加载下一页的 ExpandableListView
 */
public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnLoadNextListener loadNextListener;

    public CustomExpandableListView(Context context) {
        this(context, null);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Another setOnScrollListener call would replace this listener and stop the load-next
        // calls.
        setOnScrollListener(this);
    }

    public void setLoadNextListener(OnLoadNextListener loadNextListener) {
        this.loadNextListener = loadNextListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every stop at the bottom calls again, so repeat calls can arrive while a page is still
        // loading.
        if (scrollState == SCROLL_STATE_IDLE && loadNextListener != null
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadNextListener.onLoadNext();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadNextListener {
        void onLoadNext();
    }
}
