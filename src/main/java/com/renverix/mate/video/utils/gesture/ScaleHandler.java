/*
 * Turns pinch gestures into a view scale. onScale sets the live scale, onScaleEnd commits it as
 * the base for the next pinch, and clampScale pulls a committed scale back into range.
 */
package com.renverix.mate.video.utils.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class ScaleHandler implements ScaleGestureDetector.OnScaleGestureListener {

    private final View view;

    private float scale = 1.0f;
    private float lastScale = 1.0f;

    private boolean fitEnabled = false;

    ScaleHandler(View view, ViewGroup container) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false keeps the detector's reference span at the pinch start, so the factor is
        // cumulative. A base of 2 with the fingers spread 1.5 times gives scale 3.
        scale = lastScale * detector.getScaleFactor();

        view.setScaleX(scale);
        view.setScaleY(scale);

        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        lastScale = scale;
    }

    float getScale() {
        return scale;
    }

    void setFitEnabled(boolean fitEnabled) {
        this.fitEnabled = fitEnabled;
    }

    /**
     * Only the committed scale is checked, so this belongs after onScaleEnd. The lower bound of 1
     * applies only with fit enabled; the upper bound of 4 always applies.
     */
    void clampScale() {
        if (fitEnabled && lastScale < 1.0f) {
            scale = 1.0f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            lastScale = 1.0f;
        }

        if (lastScale > MAX_SCALE) {
            scale = MAX_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
            lastScale = MAX_SCALE;
        }
    }

    public void resetScale() {
        lastScale = 1.0f;
        scale = 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    private static final float MAX_SCALE = 4.0f;
}
