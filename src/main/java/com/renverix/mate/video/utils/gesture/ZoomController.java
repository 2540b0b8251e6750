/*
 * Wires pinch-zoom and pan onto a view inside a container. One touch listener on the container
 * sends one-finger events to the pan detector and two-finger events to the scale detector. On each
 * two-finger event it also updates the pan limits from the current scale and reports that scale.
 * Panning stays off from the moment a second finger lands until the last finger lifts, and the
 * scale is clamped at that point. Fit mode resizes the view once to fill the container along one
 * axis and is passed to both handlers.
 */
package com.renverix.mate.video.utils.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 功能描述: <br>
 * 手势缩放图片：1图片限制不可超出屏幕，
 * 2缩放小于屏幕宽高和充满屏幕两种模式，
 * 3.图片长宽都小于屏幕（或长宽都大于屏幕）时，可以在屏幕内自由缩放
 * 4.长宽小于屏幕时，最终缩放到长宽一方超出或等于屏幕
 */

public class ZoomController {

    public PanHandler.OnScrollChangedListener scrollListener;

    public interface OnScaleListener {
        void onScale(float scale);
    }

    private final View view;
    private final ViewGroup container;
    private final ZoomGestureDetector scaleDetector;
    private final PanDetector panDetector;
    private final ScaleHandler scaleHandler;
    private final PanHandler panHandler;

    private boolean panEnabled = true;
    private boolean fitToView = false;

    private OnScaleListener scaleListener;

    //设置滚动监听
    public void setScrollListener(PanHandler.OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    private ZoomController(Context context, ViewGroup container, View view) {
        this.view = view;
        this.container = container;

        scaleHandler = new ScaleHandler(view, container);
        panHandler = new PanHandler(view, container);
        // Forwards through the field, so a listener set after construction is still reached.
        panHandler.setScrollListener(new PanHandler.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged();
                }
            }
        });
        scaleDetector = new ZoomGestureDetector(context, scaleHandler);
        panDetector = new PanDetector(context, panHandler);

        view.setClickable(false);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() == 1 && panEnabled) {
                    return panDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 2 || !panEnabled) {
                    // Only ACTION_UP, the last finger lifting, turns panning back on. Until then,
                    // one-finger events left over from a pinch keep coming to this branch.
                    panEnabled = event.getAction() == MotionEvent.ACTION_UP;

                    if (panEnabled) {
                        scaleHandler.clampScale();
                    }

                    // Runs on every such event before the scale detector sees it, so the limits
                    // follow the scale from the previous event.
                    panHandler.onScaleChanged(scaleHandler.getScale());
                    if (scaleListener != null) {
                        scaleListener.onScale(scaleHandler.getScale());
                    }

                    return scaleDetector.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
    }

    public static ZoomController create(Context context, ViewGroup container, View view) {
        return new ZoomController(context, container, view);
    }

    /**
     * 长或者宽小于屏幕时，调整充满宽或高
     */
    private void fitViewToContainer() {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so the resize runs once, on the first pre-draw, when sizes are
                // known.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();
                float containerWidth = container.getWidth();
                float containerHeight = container.getHeight();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                float ratio = containerHeight / viewHeight;
                float newHeight;
                // Fill the width if the proportional height still fits: a 200×100 view in a
                // 400×400 container becomes 400×200. Otherwise fill the height: a 300×500 view in
                // 400×600 would be 667 tall at full width, so it becomes 360×600.
                if (viewWidth < containerWidth && (newHeight = (containerWidth / viewWidth) * viewHeight) <= containerHeight) {
                    // 宽比容器小，且高不能超过
                    layoutParams.width = (int) containerWidth;
                    layoutParams.height = (int) newHeight;
                } else if (viewHeight < containerHeight && ratio * viewWidth <= containerWidth) {
                    // 高比容器小，且宽不能超过
                    layoutParams.height = (int) containerHeight;
                    layoutParams.width = (int) (ratio * viewWidth);
                }
                // If neither case applies, the layout params are set back unchanged.
                view.setLayoutParams(layoutParams);

                return true;
            }
        });
    }

    public void setFitToView(boolean fitToView) {
        this.fitToView = fitToView;
        scaleHandler.setFitEnabled(fitToView);
        panHandler.setFitMode(fitToView);
        // Only enabling resizes the view; disabling keeps its current size.
        if (fitToView) {
            fitViewToContainer();
        }
    }

    public void setScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    /**
     * The pan limits keep their last values until the next two-finger event recomputes them.
     */
    public void reset() {
        scaleHandler.resetScale();
        panHandler.reset();
    }
}
