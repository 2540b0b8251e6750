// Stand-in for AndroidX CoordinatorLayout (androidx.coordinatorlayout.widget), written from the app's calls.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays out like a FrameLayout. A child's behaviour comes from its {@code layout_behavior} attribute (a class with a
 * (Context, AttributeSet) constructor) and receives the nested scrolls of scrolling descendants.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) { super(context); }
    public CoordinatorLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }
    @Override protected FrameLayout.LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }
    @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(p); }
    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @SuppressWarnings("unchecked")
    private Behavior<View> behaviorOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A child with no layout_behavior has no behavior here; AndroidX would also ask a view
        // that implements AttachedBehavior for one.
        return lp instanceof LayoutParams ? (Behavior<View>) ((LayoutParams) lp).mBehavior : null;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            Behavior<View> b = behaviorOf(c);
            boolean accepted = b != null && c.getVisibility() != GONE && b.onStartNestedScroll(this, c, child, target, axes);
            ((LayoutParams) c.getLayoutParams()).mNestedScrollAccepted = accepted;
            handled |= accepted;
        }
        return handled;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            Behavior<View> b = behaviorOf(c);
            if (b != null && ((LayoutParams) c.getLayoutParams()).mNestedScrollAccepted)
                b.onNestedScroll(this, c, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) ((LayoutParams) getChildAt(i).getLayoutParams()).mNestedScrollAccepted = false;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior<?> mBehavior;
        boolean mNestedScrollAccepted;

        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) mBehavior = ((LayoutParams) source).mBehavior;
        }
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++)
                if ("layout_behavior".equals(attrs.getAttributeName(i))) mBehavior = parseBehavior(c, attrs, attrs.getAttributeValue(i));
        }
        public Behavior<?> getBehavior() { return mBehavior; }
        public void setBehavior(Behavior<?> behavior) { mBehavior = behavior; }

        static Behavior<?> parseBehavior(Context c, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) return null;
            // A name without a leading dot is used as it stands; AndroidX would prefix a name that
            // has no dot at all with the CoordinatorLayout package.
            String full = name.startsWith(".") ? c.getPackageName() + name : name;
            try {
                return (Behavior<?>) Class.forName(full, true, c.getClassLoader())
                        .getConstructor(Context.class, AttributeSet.class).newInstance(c, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + full, e);
            }
        }
    }

    /**
     * Only the two nested-scroll callbacks exist here; the AndroidX Behavior also has layout,
     * dependency, pre-scroll and fling callbacks.
     */
    public abstract static class Behavior<V extends View> {
        public Behavior() { }
        public Behavior(Context context, AttributeSet attrs) { }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) { return false; }
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) { }
    }
}
