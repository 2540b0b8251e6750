package com.renverix.player.interfaces;

/**
 * Playback events of a player view.
 */
public interface OnPlayListener {

    /**
     * The stream is loaded and the first picture is shown.
     */
    void onPrepare();

    /**
     * Buffering progress, 0 to 100.
     */
    void onBuffing(float percent);

    /**
     * Playback failed or stopped; -1 means the engine stopped.
     */
    void onError(int what);

    /**
     * Playback progress in milliseconds.
     */
    void onPlaying(int duration, int position);
}
