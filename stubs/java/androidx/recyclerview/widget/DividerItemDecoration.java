// Stand-in for AndroidX RecyclerView's DividerItemDecoration (androidx.recyclerview.widget), written from the app's calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Draws the theme's list divider after each item (below it for VERTICAL, right of it for HORIZONTAL). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("Invalid orientation");
        mOrientation = orientation;
    }
    public void setDrawable(Drawable drawable) { mDivider = drawable; }
    public Drawable getDrawable() { return mDivider; }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) { outRect.set(0, 0, 0, 0); return; }
        if (mOrientation == VERTICAL) outRect.set(0, 0, 0, Math.max(0, mDivider.getIntrinsicHeight()));
        else outRect.set(0, 0, Math.max(0, mDivider.getIntrinsicWidth()), 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Bounds come from the child's own edges and ignore its margins, its translation and
            // the parent's padding; AndroidX spans the parent's width inside that padding and
            // follows the child's translation.
            if (mOrientation == VERTICAL) mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
            else mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom());
            mDivider.draw(c);
        }
    }
}
