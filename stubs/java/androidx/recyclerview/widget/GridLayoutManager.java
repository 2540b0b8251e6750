// Stand-in for AndroidX RecyclerView's GridLayoutManager (androidx.recyclerview.widget), written from the app's calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) { this(context, spanCount, VERTICAL, false); }
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }
    /**
     * The XML attributes are ignored and the span count is fixed at 1; AndroidX reads spanCount
     * from them.
     */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { this(context, 1); }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }
    public int getSpanCount() { return mSpanCount; }
    public void setSpanSizeLookup(SpanSizeLookup lookup) { mSpanSizeLookup = lookup == null ? new DefaultSpanSizeLookup() : lookup; }
    public SpanSizeLookup getSpanSizeLookup() { return mSpanSizeLookup; }

    @Override int spanCountForLayout() { return mSpanCount; }
    @Override int spanSizeAt(int position) { return mSpanSizeLookup.getSpanSize(position); }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
        /**
         * Assumes each item spans 1; AndroidX sums the actual span sizes.
         */
        public int getSpanIndex(int position, int spanCount) { return position % spanCount; }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override public int getSpanSize(int position) { return 1; }
    }
}
