// Stand-in for the VLC wrapper library (com.vlc.lib), written from the app's calls.
package com.vlc.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;

import com.vlc.lib.listener.MediaListenerEvent;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.MediaPlayer;

/** A TextureView that plays a LibVLC MediaPlayer and turns its events into MediaListenerEvent calls. */
public class VlcVideoView extends TextureView {
    private MediaPlayer mediaPlayer;
    private MediaListenerEvent listenerEvent;
    private boolean prepared;
    private String slave;

    public VlcVideoView(Context context) {
        super(context);
    }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMedia(MediaPlayer player) {
        mediaPlayer = player;
        prepared = false;
        player.setEventListener(event -> {
            if (player == mediaPlayer) onEvent(event);
        });
    }

    public void setMediaListenerEvent(MediaListenerEvent event) {
        listenerEvent = event;
    }

    public void startPlay() {
        if (mediaPlayer == null) return;
        IVLCVout vout = mediaPlayer.getVLCVout();
        vout.setVideoView(this);
        vout.setWindowSize(getWidth(), getHeight());
        vout.attachViews();
        mediaPlayer.play();
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.play();
    }

    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public void onStop() {
        if (mediaPlayer == null) return;
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
        prepared = false;
    }

    public void onDestory() {
        if (mediaPlayer != null) mediaPlayer.release();
        listenerEvent = null;
    }

    public boolean isPrepare() {
        return mediaPlayer != null && prepared;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) mediaPlayer.setTime(time);
    }

    /** Adds a subtitle file to the playback. */
    public void setAddSlave(String path) {
        // This stub only stores the path and nothing reads it again, so no subtitle is ever added
        // to the playback, while the library's view attaches the path to the media it plays.
        slave = path;
    }

    /** The current frame; a black frame of the view's size when the surface has none to give. */
    @Override
    public Bitmap getBitmap() {
        Bitmap frame = super.getBitmap();
        if (frame == null && isPrepare()) {
            frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        return frame;
    }

    private void onEvent(MediaPlayer.Event event) {
        if (event.type == MediaPlayer.Event.Buffering && event.getBuffering() >= 100f || event.type == MediaPlayer.Event.Playing) {
            prepared = true;
        }
        MediaListenerEvent l = listenerEvent;
        if (l == null) return;
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                l.eventPlayInit(true);
                break;
            case MediaPlayer.Event.Buffering:
                l.eventBuffing(event.type, event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                l.eventPlay(true);
                break;
            case MediaPlayer.Event.Paused:
                l.eventPlay(false);
                break;
            case MediaPlayer.Event.Stopped:
            case MediaPlayer.Event.EndReached:
                l.eventStop(false);
                break;
            case MediaPlayer.Event.EncounteredError:
                l.eventError(event.type, true);
                break;
            default:
                break;
        }
    }
}
