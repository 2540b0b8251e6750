/*
 * Holds an optional CodecHolder that stop() shuts down, and one static queue shared by all
 * instances that holds at most ten byte-array frames.
 */
package com.renverix.mate.video.utils.audio.player;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 音频播放控制器
 */
public class PlaybackController {

    protected CodecHolder codec;

    public static ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<>(10);

    public void stop() {
        if (codec != null) {
            codec.stop();
        }
    }
}
