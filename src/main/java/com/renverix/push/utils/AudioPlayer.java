/*
 * Plays 8 kHz mono 16-bit audio from framed A-law packets. It skips each frame's prefix, decodes
 * the rest one sample per byte with G711Codec, and streams the PCM to an AudioTrack built with the
 * platform minimum buffer size.
 */
package com.renverix.push.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Arrays;

public class AudioPlayer {
    private final int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

    private final AudioTrack audioTrack = new AudioTrack(
            AudioManager.STREAM_SYSTEM,
            8000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize,
            AudioTrack.MODE_STREAM);


    public void play() {
        audioTrack.play();
    }

    public void writeFrame(byte[] audioFrame) {
        if (audioTrack != null) {
            if (audioFrame == null || audioFrame.length < 3) {
                return;
            }
            // Byte 2 gives how many extra prefix bytes follow the fixed three. For example, a
            // value of 4 puts the audio at index 7, and a frame shorter than that is dropped.
            int offset = 3 + (audioFrame[2] & 0xFF);
            if (offset > audioFrame.length) {
                return;
            }
            byte[] g711data = Arrays.copyOfRange(audioFrame, offset, audioFrame.length);
            short[] pcmData = new short[g711data.length];
            G711Codec.decodeBuffer(pcmData, g711data, g711data.length);
            audioTrack.write(pcmData, 0, pcmData.length);
        }
    }

    public void release() {
        if (audioTrack != null) {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
            }
            if (audioTrack != null)
                audioTrack.release();
        }
    }
}
