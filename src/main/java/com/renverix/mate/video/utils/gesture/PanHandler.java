/*
 * Pans a view inside its container on one-finger drags, keeps the pan within limits that follow
 * the current zoom, and forwards taps that land on the view. Sizes and limits are read on the
 * first onDown, because they only exist after layout. After that, onScaleChanged recomputes the
 * limits and pulls the view back in bounds whenever the zoom changes. The limits assume the view
 * scales about its centre, the default pivot, so a zoom moves each edge by half the size change.
 */
package com.renverix.mate.video.utils.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PanHandler extends GestureDetector.SimpleOnGestureListener {

    private final View view;
    private final ViewGroup container;

    //手势检测：滚动和点击
    public OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {

        void onScrollChanged();

    }

    private float translationX = 0.0f;
    private float translationY = 0.0f;

    private float scale = 1.0f;

    private float scaledWidth = 0.0f;
    private float scaledHeight = 0.0f;
    private float prevWidth = 0.0f;
    private float prevHeight = 0.0f;

    private boolean initialized = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int containerWidth = 0;
    private int containerHeight = 0;

    /**
     * How far the view may be translated toward each edge, as positive distances: left and up
     * bound negative translation, right and down bound positive translation.
     */
    private float maxLeftOffset = 0.0f;
    private float maxUpOffset = 0.0f;
    private float maxRightOffset = 0.0f;
    private float maxDownOffset = 0.0f;

    /**
     * When set, an axis on which the scaled view is smaller than the container stays centred, and
     * drags on that axis are ignored.
     */
    private boolean fitMode = false;

    PanHandler(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    //设置滚动监听
    public void setScrollListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as previous minus current position. Flipping the sign
        // makes a rightward or downward finger move a positive translation.
        distanceX = -distanceX;
        distanceY = -distanceY;

        // While zoomed in or in fit mode, an axis pans only where the scaled view overhangs the
        // container; otherwise both axes pan within the limits.
        if (fitMode || scale > 1.0f) {//fitModel 或者 因为缩放原因导致的滚动
            if (scaledWidth > containerWidth) {
                panHorizontal(distanceX);
            }
            if (scaledHeight > containerHeight) {
                panVertical(distanceY);
            }
        } else {
            panHorizontal(distanceX);
            panVertical(distanceY);
        }
        // The listener fires only when both translations are non-zero, not on a purely horizontal
        // or purely vertical offset.
        if (translationX != 0f && translationY != 0f && null != scrollListener) {//水平和垂直都发生位移时
            scrollListener.onScrollChanged();//滚动发生
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Applies the step if it stays within the limits, otherwise pins the view to the limit it
     * would cross. With maxLeftOffset 100, translationX -95 and a step of -10, |-105| exceeds 100,
     * so translation becomes -100.
     */
    private void panHorizontal(float distanceX) {
        //左移
        if ((distanceX < 0 && Math.abs(translationX + distanceX) < maxLeftOffset) ||
                (distanceX > 0 && translationX + distanceX < maxRightOffset)) {
            translationX += distanceX;
            view.setTranslationX(translationX);
        } else if (distanceX < 0 && Math.abs(translationX + distanceX) > maxLeftOffset) {
            translationX = -maxLeftOffset;
            view.setTranslationX(-maxLeftOffset);
        }
        //右移
        else if (distanceX > 0 && (translationX + distanceX) > maxRightOffset) {
            translationX = maxRightOffset;
            view.setTranslationX(maxRightOffset);
        }
    }

    /**
     * Same rule on the vertical axis: with maxDownOffset 80, translationY 75 and a step of 10, 85
     * exceeds 80, so translation becomes 80.
     */
    private void panVertical(float distanceY) {
        //上移
        if ((distanceY < 0 && Math.abs(translationY + distanceY) < maxUpOffset) ||
                (distanceY > 0 && translationY + distanceY < maxDownOffset)) {
            translationY += distanceY;
            view.setTranslationY(translationY);
        }
        //上移边界
        else if (distanceY < 0 && Math.abs(translationY + distanceY) > maxUpOffset) {
            translationY = -maxUpOffset;
            view.setTranslationY(-maxUpOffset);
        }

        //下移
        else if (distanceY > 0 && translationY + distanceY > maxDownOffset) {
            translationY = maxDownOffset;
            view.setTranslationY(maxDownOffset);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // At scale 1 the view may move until its edge meets the container edge, so each limit is
        // the gap on that side.
        if (!initialized) {
            initialized = true;
            //限制容器：容器长宽，图片长宽
            maxLeftOffset = view.getLeft();
            maxUpOffset = view.getTop();
            maxRightOffset = container.getWidth() - view.getRight();
            maxDownOffset = container.getHeight() - view.getBottom();

            viewWidth = view.getWidth();
            viewHeight = view.getHeight();

            prevWidth = scaledWidth = viewWidth;
            prevHeight = scaledHeight = viewHeight;

            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }

        // Returning true makes the container's touch listener report the down event as handled, so
        // it keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * Called on every two-finger event with the current scale. It recomputes the limits from the
     * new scaled size. If the view has crossed a new limit, it moves the view back by half the
     * size change since the previous call.
     */
    void onScaleChanged(float scale) {
        scaledWidth = viewWidth * scale;
        scaledHeight = viewHeight * scale;
        //容器宽大于图片
        if (scaledWidth < containerWidth) {
            if (fitMode) {
                translationX = 0;
                view.setTranslationX(0);
            }
            //缩放的时候不能移出去
            //容器内居中，图片能移动距离=容器边缘距离
            maxLeftOffset = view.getLeft() - (scaledWidth - viewWidth) / 2;
            maxRightOffset = container.getWidth() - view.getRight() - (scaledWidth - viewWidth) / 2;

            // Zooming in pushes an edge outward by half the growth, so an offset beyond the limit
            // is pulled back by that amount. Going from 300 to 320 wide gives xDiff 10.
            if (scale > this.scale && translationX < 0 && -translationX > maxLeftOffset) {
                float xDiff = (scaledWidth - prevWidth) / 2;
                view.setTranslationX(view.getTranslationX() + xDiff);
                translationX += xDiff;
            } else if (scale > this.scale && translationX > 0 && translationX > maxRightOffset) {
                float xDiff = (scaledWidth - prevWidth) / 2;
                view.setTranslationX(view.getTranslationX() - xDiff);
                translationX -= xDiff;
            }

        } else {
            //图片宽大于或等于容器
            maxLeftOffset = (scaledWidth - viewWidth) / 2 - (container.getWidth() - view.getRight());
            maxRightOffset = (scaledWidth - viewWidth) / 2 - view.getLeft();

            if (scale < this.scale && translationX < 0 && -translationX > maxLeftOffset) {
                float xDiff = (prevWidth - scaledWidth) / 2;
                view.setTranslationX(view.getTranslationX() + xDiff);
                translationX += xDiff;
            } else if (scale < this.scale && translationX > 0 && translationX > maxRightOffset) {
                float xDiff = (prevWidth - scaledWidth) / 2;
                view.setTranslationX(view.getTranslationX() - xDiff);
                translationX -= xDiff;
            }
        }

        if (scaledHeight < containerHeight) {
            maxUpOffset = view.getTop() - (scaledHeight - viewHeight) / 2;
            maxDownOffset = container.getHeight() - view.getBottom() - (scaledHeight - viewHeight) / 2;


            if (fitMode) {
                translationY = 0;
                view.setTranslationY(0);
            }
            if (scale > this.scale && translationY < 0 && -translationY > maxUpOffset) {
                float yDiff = (scaledHeight - prevHeight) / 2;
                view.setTranslationY(view.getTranslationY() + yDiff);
                translationY += yDiff;
            } else if (scale > this.scale && translationY > 0 && translationY > maxDownOffset) {
                float yDiff = (scaledHeight - prevHeight) / 2;
                view.setTranslationY(view.getTranslationY() - yDiff);
                translationY -= yDiff;
            }
        } else {
            maxUpOffset = (scaledHeight - viewHeight) / 2 - (container.getHeight() - view.getBottom());
            maxDownOffset = (scaledHeight - viewHeight) / 2 - view.getTop();
            if (scale < this.scale && translationY < 0 && -translationY > maxUpOffset) {
                float yDiff = (prevHeight - scaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() + yDiff);
                translationY += yDiff;
            } else if (scale < this.scale && translationY > 0 && translationY > maxDownOffset) {
                float yDiff = (prevHeight - scaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() - yDiff);
                translationY -= yDiff;
            }
        }


        // Must come last, because the checks above compare against the previous scale and size.
        prevWidth = scaledWidth;
        prevHeight = scaledHeight;
        this.scale = scale;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap area is the scaled view's box in container coordinates, or the whole container
        // on an axis where the view overhangs. viewMaxX reduces to right plus half the growth plus
        // the translation, e.g. 300 + 50 = 350 when not translated.
        float viewMinX = scaledWidth > containerWidth ? 0 : view.getLeft() - (scaledWidth - viewWidth) / 2 + translationX;
        float viewMinY = scaledHeight > containerHeight ? 0 : view.getTop() - (scaledHeight - viewHeight) / 2 + translationY;
        float viewMaxX = scaledWidth > containerWidth ? containerWidth : container.getWidth() - (container.getWidth() - view.getRight() - (scaledWidth - viewWidth) / 2) + translationX;
        float viewMaxY = scaledHeight > containerHeight ? containerHeight : container.getHeight() - (container.getHeight() - view.getBottom() - (scaledHeight - viewHeight) / 2) + translationY;

        RectF viewBounds = new RectF(viewMinX, viewMinY, viewMaxX, viewMaxY);

        // Event coordinates are relative to the container, whose touch listener feeds this
        // detector, so they compare directly with these bounds.
        if (viewBounds.contains(e.getX(), e.getY())) {
            view.performClick();
        }

        return super.onSingleTapUp(e);
    }

    void setFitMode(boolean fitMode) {
        this.fitMode = fitMode;
    }

    public void reset() {
        translationY = 0.0f;
        view.setTranslationY(0.0f);
        translationX = 0.0f;
        view.setTranslationX(0.0f);
    }
}
