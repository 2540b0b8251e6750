// Stand-in for the VLC wrapper library (com.vlc.lib), written from the app's calls.
package com.vlc.lib;

import org.videolan.libvlc.MediaPlayer;

/** Records the stream of a MediaPlayer into a directory. */
public class RecordEvent {
    public boolean startRecord(MediaPlayer mediaPlayer, String directory) {
        return mediaPlayer != null && directory != null && mediaPlayer.record(directory);
    }

    public void stopRecord(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) mediaPlayer.record(null);
    }
}
