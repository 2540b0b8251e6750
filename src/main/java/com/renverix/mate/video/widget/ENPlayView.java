/*
 * Draws a round play/pause button and animates between its two faces. play() and pause() go
 * through animateTo, which runs a ValueAnimator that moves fraction towards 1 or 0 and redraws on
 * each frame. onDraw cross-fades the two shapes by fraction. The ring, the triangle and the bars
 * all size from the view's shorter side.
 */
package com.renverix.mate.video.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button: a ring with a triangle (paused) that morphs into two bars (playing).
 */
public class ENPlayView extends View {
    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 1;
    private static final int DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    /**
     * 0 shows the triangle, 1 the bars.
     */
    private float fraction;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ENPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        // The ring's stroke is 2 dp, turned into pixels with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void play() {
        animateTo(STATE_PLAY, 1f);
    }

    public void pause() {
        animateTo(STATE_PAUSE, 0f);
    }

    private void animateTo(int state, float target) {
        // Asking for the state already targeted does nothing, so repeated play() calls don't
        // restart the animation.
        if (currentState == state) return;
        currentState = state;
        // Any running animation is cancelled and the new one starts from the current fraction. A
        // reversal halfway through therefore turns back smoothly instead of jumping.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // The radius is pulled in by the stroke width so the ring's outer edge stays inside the
        // view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        // Every shape offset below is a fraction of h, so the icon scales with the ring; with r =
        // 50, the triangle spans x from cx-17.5 to cx+25.
        float h = r;
        // The triangle fades out while the two bars fade in.
        paint.setAlpha((int) (255 * (1 - fraction)));
        path.reset();
        path.moveTo(cx - h * 0.35f, cy - h / 2);
        path.lineTo(cx + h * 0.5f, cy);
        path.lineTo(cx - h * 0.35f, cy + h / 2);
        path.close();
        canvas.drawPath(path, paint);
        // With fraction 0.5, both the triangle and the bars are drawn at alpha 127.
        paint.setAlpha((int) (255 * fraction));
        canvas.drawRect(cx - h * 0.4f, cy - h / 2, cx - h * 0.1f, cy + h / 2, paint);
        canvas.drawRect(cx + h * 0.1f, cy - h / 2, cx + h * 0.4f, cy + h / 2, paint);
        // Resets full alpha so the next frame's ring is drawn opaque.
        paint.setAlpha(255);
    }
}
