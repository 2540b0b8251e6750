/*
 * Wraps one MediaPlayer at a time. setMedia installs it, startPlay binds the player's video output
 * to this TextureView and plays, onStop detaches the output, and onDestory releases the player and
 * drops the listener. isPrepare turns true on Playing or on full buffering, and resets on setMedia
 * and onStop. isPrepare() and getBitmap both read it.
 */
package com.renverix.player.videos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.MediaPlayer;

/**
 * TextureView that shows a LibVLC MediaPlayer and turns its events into LibMediaListenerEvent
 * calls. Events of a player that has since been replaced by setMedia are dropped.
 */
public class LibVlcVideoView extends TextureView {
    private MediaPlayer mMediaPlayer;
    private LibMediaListenerEvent mListenerEvent;
    private boolean isPrepare;

    public LibVlcVideoView(Context context) {
        super(context);
    }

    public LibVlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mediaPlayer must not be null. The lambda keeps its own player and compares it by identity
     * with the current field, so once a newer player is set, the old player's callbacks stop at
     * that check.
     */
    public void setMedia(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        isPrepare = false;
        mediaPlayer.setEventListener(event -> {
            if (mediaPlayer == mMediaPlayer) onEvent(event);
        });
    }

    public void setMediaListenerEvent(LibMediaListenerEvent listenerEvent) {
        mListenerEvent = listenerEvent;
    }

    public void startPlay() {
        if (mMediaPlayer == null) return;
        // Output is bound before play in this order: the view, the window size, then attachViews.
        // The window size comes from the current layout, so it is 0 x 0 if the view has not been
        // measured yet.
        IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.setVideoView(this);
        vout.setWindowSize(getWidth(), getHeight());
        vout.attachViews();
        mMediaPlayer.play();
    }

    public void start() {
        if (mMediaPlayer != null) mMediaPlayer.play();
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    public void onStop() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.stop();
        // Resetting isPrepare here stops getBitmap from making a black frame for a stopped player.
        mMediaPlayer.getVLCVout().detachViews();
        isPrepare = false;
    }

    public void onDestory() {
        // The field keeps the released player. Clearing the listener means later events reach no
        // caller, because onEvent returns on a null listener.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mListenerEvent = null;
    }

    public boolean isPrepare() {
        return mMediaPlayer != null && isPrepare;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void seekTo(long time) {
        if (mMediaPlayer != null) mMediaPlayer.setTime(time);
    }

    /**
     * Playback position in milliseconds.
     */
    public int getCurrentPosition() {
        // The long time is cast to int, which holds up to 2^31 - 1 ms, about 24.8 days.
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getTime();
    }

    /**
     * Media length in milliseconds, 0 for live streams.
     */
    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getLength();
    }

    /**
     * The shown frame; when the surface cannot give one (no surface yet), a black frame of the
     * view's size while the player is prepared.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = super.getBitmap();
        if (bitmap == null && isPrepare()) {
            // createBitmap rejects a zero side, so a view not yet laid out (0 x 0) gets a 1 x 1
            // black frame.
            bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
        }
        return bitmap;
    }

    private void onEvent(MediaPlayer.Event event) {
        // Readiness is recorded before the listener check, so isPrepare() stays correct even when
        // no listener is set.
        if (event.type == MediaPlayer.Event.Playing
                || event.type == MediaPlayer.Event.Buffering && event.getBuffering() >= 100f) {
            isPrepare = true;
        }
        // The listener is read once into a local, so onDestory clearing the field between the null
        // check and the call cannot turn the call into a null dereference.
        LibMediaListenerEvent listener = mListenerEvent;
        if (listener == null) return;
        switch (event.type) {
            case MediaPlayer.Event.Opening:
                listener.eventPlayInit(true);
                break;
            case MediaPlayer.Event.Buffering:
                // The first argument is the event type, not a buffering code; the second is the
                // buffering percentage.
                listener.eventBuffing(event.type, event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                listener.eventPlay(true);
                break;
            case MediaPlayer.Event.Paused:
                listener.eventPlay(false);
                break;
            case MediaPlayer.Event.TimeChanged:
                listener.eventPlaying(true);
                break;
            case MediaPlayer.Event.Stopped:
            // A stop and the end of the media are both reported as a stop that is not an error.
            case MediaPlayer.Event.EndReached:
                listener.eventStop(false);
                break;
            case MediaPlayer.Event.EncounteredError:
                // The error argument is the event type constant, not a player error code.
                listener.eventError(event.type, true);
                break;
            default:
                break;
        }
    }
}
