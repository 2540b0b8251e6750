// Stand-in for AndroidX Core's ViewPropertyAnimatorCompat (androidx.core.view), returned by ViewCompat.animate(view); wraps View.animate().
package androidx.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public final class ViewPropertyAnimatorCompat {
    /**
     * Holds the view strongly, unlike AndroidX, which keeps a weak reference to it and skips the
     * calls once the view has been collected.
     */
    private final View mView;
    private final ViewPropertyAnimator mAnimator;

    ViewPropertyAnimatorCompat(View view) { mView = view; mAnimator = view.animate(); }

    public ViewPropertyAnimatorCompat translationY(float value) { mAnimator.translationY(value); return this; }
    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) { mAnimator.setInterpolator(interpolator); return this; }
    public ViewPropertyAnimatorCompat withLayer() { mAnimator.withLayer(); return this; }
    public ViewPropertyAnimatorCompat setListener(final ViewPropertyAnimatorListener listener) {
        mAnimator.setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { listener.onAnimationStart(mView); }
            @Override public void onAnimationEnd(Animator animation) { listener.onAnimationEnd(mView); }
            @Override public void onAnimationCancel(Animator animation) { listener.onAnimationCancel(mView); }
        });
        return this;
    }
    public void start() { mAnimator.start(); }
}
