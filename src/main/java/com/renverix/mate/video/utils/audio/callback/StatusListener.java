package com.renverix.mate.video.utils.audio.callback;

/**
 * 播放状态回调
 */
public interface StatusListener {

    /**
     * 播放开始
     */
    void onStart();

    /**
     * 播放错误
     */
    void onError(String e);

    /**
     * 播放停止
     */
    void onStop();

    /**
     * 播放结束
     */
    void onFinish();

}
