/*
 * Hides a floating action button while the content below it scrolls down and shows it again on
 * scroll up, as a CoordinatorLayout behavior. onNestedScroll decides from the vertical distance
 * consumed. hide slides the button down by its height plus its bottom margin, then makes it
 * invisible; show makes it visible and slides it back. isAnimatingOut, set by the hide animation's
 * listener, stops a second hide from starting while one is running.
 */
package com.renverix.mate.video.utils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 带滚动事件的坐标布局行为
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * True from the start of a hide animation until it ends or is cancelled.
     */
    private boolean isAnimatingOut = false;

    /**
     * This constructor signature is what lets the behavior be named in a layout attribute, since
     * CoordinatorLayout creates it with a context and attributes.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes) {
        // Claims the scroll only when the axes are exactly vertical; otherwise the decision is
        // left to the base class.
        return axes == View.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // dyConsumed is positive when the content scrolled down. A button that is still sliding
        // out is still VISIBLE, so the flag keeps the hide from restarting.
        if (dyConsumed > 0 && !this.isAnimatingOut && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            show(child);
        }
    }

    private void hide(final FloatingActionButton button) {
        // Below API 14 the button is neither moved nor hidden.
        if (Build.VERSION.SDK_INT >= 14) {
            // slide the button down below the screen edge
            androidx.core.view.ViewCompat.animate(button).translationY((float) (button.getHeight() + getBottomMargin(button))).setInterpolator(INTERPOLATOR).withLayer()
                    .setListener(new androidx.core.view.ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            isAnimatingOut = true;
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            isAnimatingOut = false;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            isAnimatingOut = false;
                            // INVISIBLE keeps the button's layout space and makes the next
                            // scroll-up pass the visibility check for show.
                            view.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

    private void show(FloatingActionButton button) {
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 14) {
            // The listener is reset to null so that a hide listener still attached to the view's
            // animator cannot make the button invisible again when this animation ends.
            androidx.core.view.ViewCompat.animate(button).translationY(0.0F).setInterpolator(INTERPOLATOR).withLayer().setListener((androidx.core.view.ViewPropertyAnimatorListener) null).start();
        }
    }

    /**
     * Returns 0 when the layout params carry no margins, so the slide distance is then just the
     * button height.
     */
    private int getBottomMargin(View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        return layoutParams instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin : 0;
    }
}
