// Stand-in for AndroidX Interpolator's FastOutSlowInInterpolator (androidx.interpolator.view.animation).
package androidx.interpolator.view.animation;

import android.view.animation.Interpolator;

/** Cubic bezier (0.4, 0) (0.2, 1), the material "fast out, slow in" curve. */
public class FastOutSlowInInterpolator implements Interpolator {
    private static final float X1 = 0.4f, Y1 = 0f, X2 = 0.2f, Y2 = 1f;

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /**
     * Solves the curve by 24 bisection steps, where AndroidX interpolates a precomputed table, so
     * results may differ slightly.
     */
    @Override
    public float getInterpolation(float input) {
        if (input <= 0) return 0;
        if (input >= 1) return 1;
        float lo = 0, hi = 1, t = input;
        for (int i = 0; i < 24; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, X1, X2) < input) lo = t; else hi = t;
        }
        return bezier(t, Y1, Y2);
    }
}
