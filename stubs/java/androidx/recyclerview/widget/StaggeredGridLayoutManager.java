// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager (androidx.recyclerview.widget), written from the app's calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Places each item in the column that ends first; full-span items start a new band. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0, GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;
    private int mSpanCount, mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
    }
    /**
     * Ignores attrs, so a manager built from XML always gets one vertical span; the library reads
     * spanCount and orientation from them.
     */
    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { this(1, VERTICAL); }

    public void setSpanCount(int spanCount) { mSpanCount = Math.max(1, spanCount); requestLayout(); }
    public int getSpanCount() { return mSpanCount; }
    public void setOrientation(int orientation) { mOrientation = orientation; requestLayout(); }
    public int getOrientation() { return mOrientation; }
    /**
     * Accepts any value without a relayout; the library throws IllegalArgumentException for other
     * values and relayouts on change.
     */
    public void setGapStrategy(int gapStrategy) { mGapStrategy = gapStrategy; }
    public int getGapStrategy() { return mGapStrategy; }
    public void invalidateSpanAssignments() { requestLayout(); }

    @Override public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) { return new LayoutParams(c, attrs); }
    @Override public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
    }
    @Override public boolean checkLayoutParams(RecyclerView.LayoutParams lp) { return lp instanceof LayoutParams; }

    @Override int spanCountForLayout() { return mSpanCount; }
    @Override boolean staggered() { return true; }
    @Override int spanSizeAt(int position) {
        View v = findViewByPosition(position);
        ViewGroup.LayoutParams lp = v == null ? null : v.getLayoutParams();
        return lp instanceof LayoutParams && ((LayoutParams) lp).isFullSpan() ? mSpanCount : 1;
    }

    public int[] findFirstVisibleItemPositions(int[] into) { return fillAll(into, findVisible(true, false)); }
    public int[] findLastVisibleItemPositions(int[] into) { return fillAll(into, findVisible(false, false)); }
    public int[] findFirstCompletelyVisibleItemPositions(int[] into) { return fillAll(into, findVisible(true, true)); }
    public int[] findLastCompletelyVisibleItemPositions(int[] into) { return fillAll(into, findVisible(false, true)); }
    /**
     * Every slot gets one shared position, and short arrays pass; the library reports each span's
     * own position and throws for arrays shorter than spanCount.
     */
    private int[] fillAll(int[] into, int value) {
        if (into == null) into = new int[mSpanCount];
        java.util.Arrays.fill(into, value);
        return into;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private boolean mFullSpan;
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(ViewGroup.MarginLayoutParams source) { super(source); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
        public void setFullSpan(boolean fullSpan) { mFullSpan = fullSpan; }
        public boolean isFullSpan() { return mFullSpan; }
    }
}
