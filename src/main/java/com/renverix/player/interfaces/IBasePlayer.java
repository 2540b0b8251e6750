package com.renverix.player.interfaces;

/**
 * The calls a live player view offers, whatever engine plays behind it (VLC or KSY).
 */
public interface IBasePlayer {

    void startPlay(String url);

    void resume();

    void pause();

    void stop();

    void release();

    /**
     * Saves the current frame as a picture; returns its path, or "" when no frame was saved.
     */
    String takePhoto(String fileName, String nickName, String nickCode);

    /**
     * Starts recording, or stops it when a recording is running.
     */
    void record();

    boolean isRecording();

    /**
     * Adds the subtitle track.
     */
    void setSlave();

    int setVolume(int volume);

    int getVolume();

    /**
     * Saves the current frame as fileDir/fileName.jpg; returns its path, or "" when nothing was saved.
     */
    String screenShot(String fileDir, String fileName);

    boolean isPlaying();
}
