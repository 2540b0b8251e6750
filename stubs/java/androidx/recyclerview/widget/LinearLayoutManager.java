// Stand-in for AndroidX RecyclerView's LinearLayoutManager (androidx.recyclerview.widget), written from the app's calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
    private boolean mReverseLayout, mStackFromEnd;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }
    /**
     * The XML attributes are ignored; AndroidX reads orientation, reverseLayout and stackFromEnd
     * from them.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { this(context); }

    public void setOrientation(int orientation) { mOrientation = orientation; requestLayout(); }
    public int getOrientation() { return mOrientation; }
    public void setReverseLayout(boolean reverseLayout) { mReverseLayout = reverseLayout; }
    public boolean getReverseLayout() { return mReverseLayout; }
    public void setStackFromEnd(boolean stackFromEnd) { mStackFromEnd = stackFromEnd; }
    public boolean getStackFromEnd() { return mStackFromEnd; }

    @Override public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The offset is dropped; AndroidX places the item that many pixels from the start edge.
     */
    public void scrollToPositionWithOffset(int position, int offset) { scrollToPosition(position); }
    public int findFirstVisibleItemPosition() { return findVisible(true, false); }
    public int findLastVisibleItemPosition() { return findVisible(false, false); }
    public int findFirstCompletelyVisibleItemPosition() { return findVisible(true, true); }
    public int findLastCompletelyVisibleItemPosition() { return findVisible(false, true); }
}
