// Stand-in for AndroidX Core's ViewPropertyAnimatorCompat (androidx.core.view), returned by the obfuscated x.m(view); wraps View.animate().
package androidx.core.g;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public final class ViewPropertyAnimatorCompat {
    private final View mView;
    private final ViewPropertyAnimator mAnimator;

    ViewPropertyAnimatorCompat(View view) { mView = view; mAnimator = view.animate(); }

    /** translationY */
    public ViewPropertyAnimatorCompat b(float value) { mAnimator.translationY(value); return this; }
    /** setInterpolator */
    public ViewPropertyAnimatorCompat a(Interpolator interpolator) { mAnimator.setInterpolator(interpolator); return this; }
    /** withLayer */
    public ViewPropertyAnimatorCompat d() { mAnimator.withLayer(); return this; }
    /** setListener */
    public ViewPropertyAnimatorCompat a(final ac listener) {
        mAnimator.setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) { listener.a(mView); }
            @Override public void onAnimationEnd(Animator animation) { listener.b(mView); }
            @Override public void onAnimationCancel(Animator animation) { listener.c(mView); }
        });
        return this;
    }
    /** start */
    public void c() { mAnimator.start(); }
}
