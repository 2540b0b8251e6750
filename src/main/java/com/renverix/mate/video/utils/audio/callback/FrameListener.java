/*
 * Receives each encoded audio frame as it is produced.
 */
package com.renverix.mate.video.utils.audio.callback;

import com.renverix.mate.video.utils.audio.config.AudioFrame;

/**
 * 编码帧数据回调
 */
public interface FrameListener {

    void onFrame(AudioFrame frame);

}
