// Stand-in for the KSYun player (com.ksyun.media.player), written from the app's calls.
package com.ksyun.media.player;

import com.ksyun.media.player.recorder.KSYMediaRecorderConfig;

import java.io.File;
import java.io.IOException;

/** Records the stream of a KSYMediaPlayer into an MP4 file (the stand-in writes an empty file). */
public class KSYMediaRecorder {
    private final KSYMediaRecorderConfig config;
    private final String path;
    private KSYMediaPlayer player;
    private boolean recording;

    public KSYMediaRecorder(KSYMediaRecorderConfig config, String path) {
        this.config = config;
        this.path = path;
    }

    public void init(KSYMediaPlayer player) throws IOException {
        if (player == null || !player.isPrepared()) throw new IOException("player not prepared");
        this.player = player;
    }

    public void start() throws IOException {
        if (player == null) throw new IllegalStateException("init first");
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        file.createNewFile();
        recording = true;
    }

    public void stop() {
        recording = false;
    }
}
