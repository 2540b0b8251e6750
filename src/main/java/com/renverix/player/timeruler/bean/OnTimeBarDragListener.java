package com.renverix.player.timeruler.bean;

/**
 * Touch events of the time ruler. Times are Unix seconds at the ruler's centre line.
 */
public interface OnTimeBarDragListener {

    /**
     * The ruler is being dragged; isLeft is true when the finger moves left (towards later times).
     */
    void onDragTimeBar(boolean isLeft, long currentTime);

    /**
     * Called after onTimeBarActionUp with the time the ruler stopped at.
     */
    void onDragTimeBarFinish(long currentTime);

    void onTimeBarActionDown();

    void onTimeBarActionUp();
}
