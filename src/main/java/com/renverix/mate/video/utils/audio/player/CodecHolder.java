/*
 * Holds a running flag and a MediaCodec. stop() clears the flag, then stops and releases the
 * codec; any exception, including one from an unset codec, is only printed.
 */
package com.renverix.mate.video.utils.audio.player;

import android.media.MediaCodec;

public class CodecHolder {

    public boolean running;
    private MediaCodec codec;

    private void releaseCodec() {
        try {
            codec.stop();
            codec.release();
            codec = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        running = false;
        releaseCodec();
    }

}
