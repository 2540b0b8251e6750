// Stand-in for AndroidX ViewPager (androidx.viewpager.widget), written from the app's calls.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current page and {@code offscreenPageLimit} pages on each side instantiated through the adapter;
 * pages are laid out side by side and the pager scrolls to the current one. A horizontal drag turns the page.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private int mCurItem, mOffscreenPageLimit = 1, mScrollState;
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override public void onChanged() { dataSetChanged(); }
    };
    private float mDownX, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    static final class ItemInfo { Object object; int position; }

    public ViewPager(Context context) { this(context, null); }
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            if (getId() == View.NO_ID) setId(View.generateViewId());
            adapter.setViewPagerObserver(mObserver);
            populate();
        }
    }
    public PagerAdapter getAdapter() { return mAdapter; }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // The pager jumps straight to the page even when smoothScroll is true, while ViewPager
        // animates the scroll in that case.
        scrollToCurrent();
        if (changed) dispatchSelected(item);
        for (OnPageChangeListener l : listeners()) l.onPageScrolled(item, 0f, 0);
    }
    public int getCurrentItem() { return mCurItem; }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }
    public int getOffscreenPageLimit() { return mOffscreenPageLimit; }

    public void addOnPageChangeListener(OnPageChangeListener l) { mListeners.add(l); }
    public void removeOnPageChangeListener(OnPageChangeListener l) { mListeners.remove(l); }
    public void clearOnPageChangeListeners() { mListeners.clear(); }
    @Deprecated public void setOnPageChangeListener(OnPageChangeListener l) { mListener = l; }
    /**
     * The margin is ignored and pages sit edge to edge, while ViewPager leaves this many pixels
     * between pages.
     */
    public void setPageMargin(int marginPixels) { }
    /**
     * The transformer is ignored and never called, while ViewPager calls transformPage on each
     * attached page as it scrolls.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) { }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> all = new ArrayList<>(mListeners);
        if (mListener != null) all.add(0, mListener);
        return all;
    }
    private void dispatchSelected(int item) { for (OnPageChangeListener l : listeners()) l.onPageSelected(item); }
    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(state);
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        boolean started = false;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int pos = mAdapter.getItemPosition(ii.object);
            if (pos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (!started) { mAdapter.startUpdate(this); started = true; }
            if (pos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (mCurItem == ii.position) mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
            } else {
                if (ii.position == mCurItem) mCurItem = pos;
                ii.position = pos;
            }
        }
        if (started) mAdapter.finishUpdate(this);
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        requestLayout();
    }

    void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        int from = Math.max(0, mCurItem - mOffscreenPageLimit), to = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < from || ii.position > to) { mItems.remove(i); mAdapter.destroyItem(this, ii.position, ii.object); }
        }
        for (int p = from; p <= to; p++) {
            if (infoForPosition(p) != null) continue;
            ItemInfo ii = new ItemInfo();
            ii.position = p;
            ii.object = mAdapter.instantiateItem(this, p);
            mItems.add(ii);
        }
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur == null ? null : cur.object);
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    private void scrollToCurrent() { scrollTo(mCurItem * getPageWidth(), 0); }
    private int getPageWidth() { return getWidth() - getPaddingLeft() - getPaddingRight(); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pw = r - l - getPaddingLeft() - getPaddingRight(), ph = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(c);
            int left = getPaddingLeft() + (ii == null ? mCurItem : ii.position) * pw;
            c.layout(left, getPaddingTop(), left + pw, getPaddingTop() + ph);
        }
        if (!mDragging) scrollToCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { mDownX = ev.getX(); mDownY = ev.getY(); mDragging = false; return false; }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mAdapter != null) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) { mDragging = true; setScrollState(SCROLL_STATE_DRAGGING); return true; }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: mDownX = ev.getX(); mDownY = ev.getY(); return true;
            case MotionEvent.ACTION_MOVE: {
                mDragging = true;
                setScrollState(SCROLL_STATE_DRAGGING);
                int pw = Math.max(1, getPageWidth());
                int x = (int) Math.max(0, Math.min(mCurItem * pw + (mDownX - ev.getX()), (mAdapter.getCount() - 1) * pw));
                scrollTo(x, 0);
                for (OnPageChangeListener l : listeners()) l.onPageScrolled(x / pw, (x % pw) / (float) pw, x % pw);
                return true;
            }
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: {
                float dx = mDownX - ev.getX();
                int target = mCurItem;
                // Only the drag distance decides the page: the page turns once the drag is longer
                // than a third of the page width, and fling speed plays no part, while ViewPager
                // also turns on a fast fling and otherwise rounds by how far the page has moved.
                if (mDragging && Math.abs(dx) > getPageWidth() / 3f) target += dx > 0 ? 1 : -1;
                mDragging = false;
                // SETTLING and IDLE are reported one right after the other because nothing
                // animates, while ViewPager reports IDLE only when the settle scroll ends.
                setScrollState(SCROLL_STATE_SETTLING);
                setCurrentItem(target, true);
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) return false;
        return direction < 0 ? mCurItem > 0 : mCurItem < mAdapter.getCount() - 1;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override public void onPageSelected(int position) { }
        @Override public void onPageScrollStateChanged(int state) { }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
