// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh), written from the app's calls.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulling down when the content is at its top (or up when at its bottom) past a threshold
 * starts a refresh (load-more) and calls the listener; finishRefresh() / finishLoadMore() end them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean autoLoadMore = true, refreshing, loadingMore;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold(), android.view.Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, threshold(), android.view.Gravity.BOTTOM));
    }

    /**
     * Only stored: this stub never loads more when the list reaches its bottom, as
     * SmartRefreshLayout does with auto load-more on; here a pull past the threshold is always
     * needed.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enable) { autoLoadMore = enable; return this; }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        settle();
        return this;
    }

    private int threshold() { return (int) (60 * getResources().getDisplayMetrics().density); }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    private void settle() {
        View content = content();
        // Content, header and footer jump straight into place here, where the library animates
        // them.
        if (content != null) content.setTranslationY(refreshing ? threshold() : loadingMore ? -threshold() : 0);
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
        if (footer != null) footer.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null || refreshing || loadingMore) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) dragging = true;
            if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null) return false;
        float dy = (e.getY() - downY) / 2f;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && refreshListener == null || dy < 0 && loadMoreListener == null) dy = 0;
                content.setTranslationY(dy);
                if (header != null) header.setVisibility(dy > 0 ? VISIBLE : GONE);
                if (footer != null) footer.setVisibility(dy < 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (dy >= threshold() && refreshListener != null) {
                    refreshing = true;
                    settle();
                    refreshListener.onRefresh(this);
                } else if (-dy >= threshold() && loadMoreListener != null) {
                    loadingMore = true;
                    settle();
                    loadMoreListener.onLoadMore(this);
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }
}
