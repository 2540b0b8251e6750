// Stand-in for the KSYun player (com.ksyun.media.player), written from the app's calls.
package com.ksyun.media.player.recorder;

/** Encoder settings of a KSYMediaRecorder. */
public class KSYMediaRecorderConfig {
    private int videoBitrate, audioBitrate, keyFrameIntervalSecond;

    public void setVideoBitrate(int bitrate) { videoBitrate = bitrate; }

    public void setAudioBitrate(int bitrate) { audioBitrate = bitrate; }

    public void setKeyFrameIntervalSecond(int seconds) { keyFrameIntervalSecond = seconds; }
}
