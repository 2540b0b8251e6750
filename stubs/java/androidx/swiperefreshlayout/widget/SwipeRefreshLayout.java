// Stand-in for AndroidX SwipeRefreshLayout (androidx.swiperefreshlayout.widget).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Hosts one scrolling child. Pulling down (while the child is scrolled to its top) further than the trigger
 * distance sets the refreshing flag and calls the listener; setRefreshing only changes the flag.
 */
public class SwipeRefreshLayout extends ViewGroup {
    private OnRefreshListener mListener;
    private boolean mRefreshing, mDragging;
    private float mDownY;
    private final int mTouchSlop, mTriggerDistance;
    private int[] mColors = new int[0];

    public SwipeRefreshLayout(Context context) { this(context, null); }
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { mListener = listener; }
    /**
     * Only sets the flag; the library also shows or hides the spinner.
     */
    public void setRefreshing(boolean refreshing) { mRefreshing = refreshing; }
    public boolean isRefreshing() { return mRefreshing; }
    public void setColorSchemeColors(int... colors) { mColors = colors == null ? new int[0] : colors.clone(); }
    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) colors[i] = getContext().getColor(colorResIds[i]);
        setColorSchemeColors(colors);
    }
    /**
     * Empty here; the library sets the spinner's background color.
     */
    public void setProgressBackgroundColorSchemeColor(int color) { }
    /**
     * Ignored here; the library uses this as the drag distance that triggers a refresh.
     */
    public void setDistanceToTriggerSync(int distance) { }

    private View target() { return getChildCount() > 0 ? getChildAt(0) : null; }
    public boolean canChildScrollUp() { View t = target(); return t != null && t.canScrollVertically(-1); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec), h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { mDownY = ev.getY(); mDragging = false; }
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop) mDragging = true;
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: mDownY = ev.getY(); return true;
            case MotionEvent.ACTION_MOVE: mDragging = true; return true;
            case MotionEvent.ACTION_UP:
                // Raw finger travel is compared with 64dp; the library halves the drag first, so
                // it needs about twice the travel.
                boolean fire = mDragging && ev.getY() - mDownY > mTriggerDistance;
                mDragging = false;
                if (fire) { mRefreshing = true; if (mListener != null) mListener.onRefresh(); }
                return true;
            case MotionEvent.ACTION_CANCEL: mDragging = false; return true;
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
