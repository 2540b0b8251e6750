/*
 * Plays video into this TextureView with LibVLC. The path or Uri setters only record the source
 * and set mSourceChanged; the next play() tears down any old engine and builds a fresh one through
 * createPlayer. releasePlayer is the one place both native objects are freed. The lifecycle pair
 * onPause/onResume restores playing state, and onDestroy releases everything.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * TextureView that plays a path or Uri through LibVLC. A new LibVLC and MediaPlayer are built
 * when play() follows a new setVideoPath/setVideoURI; otherwise play() resumes or restarts the
 * current one. Every player event goes to the progress listener, then buffering, playing and
 * error events go to their own listeners.
 */
public class VLCView extends TextureView {

    public interface OnBufferListener {
        void onBuffer(MediaPlayer mediaPlayer, float percent);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mediaPlayer, int what, int extra);
    }

    public interface OnPlayingListener {
        void onPlaying(MediaPlayer mediaPlayer);
    }

    public interface OnProgressListener {
        void onProgress(MediaPlayer.Event event);
    }

    private LibVLC mLibVLC;
    private MediaPlayer mMediaPlayer;
    private String mPath;
    private Uri mUri;
    /**
     * Set by either source setter and cleared once createPlayer succeeds; it makes play() rebuild
     * the player rather than resume it.
     */
    private boolean mSourceChanged;
    private boolean mHWDecoderEnabled = true;
    /**
     * Written by onPause and consumed and reset by onResume.
     */
    private boolean mPlayingBeforePause;
    /**
     * Remembered so a player rebuilt for a new source starts at the last rate that was set.
     */
    private float mRate = 1f;
    private OnBufferListener mOnBufferListener;
    private OnErrorListener mOnErrorListener;
    private OnPlayingListener mOnPlayingListener;
    private OnProgressListener mOnProgressListener;

    public VLCView(Context context) {
        super(context);
    }

    public VLCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHWDecoderEnabled(boolean enabled) {
        mHWDecoderEnabled = enabled;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mUri = null;
        mSourceChanged = true;
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mPath = null;
        mSourceChanged = true;
    }

    public void play() {
        if (mSourceChanged || mMediaPlayer == null) {
            // When no path or Uri has been set, createPlayer returns false and play() does
            // nothing.
            if (!createPlayer()) return;
        }
        mMediaPlayer.play();
    }

    private boolean createPlayer() {
        // The old player and LibVLC are released first, so at most one engine exists at a time,
        // even if the next check fails.
        releasePlayer();
        if (mUri == null && mPath == null) return false;
        ArrayList<String> options = new ArrayList<>();
        options.add("--aout=opensles");
        options.add("--audio-time-stretch");
        options.add("--rtsp-tcp");
        options.add("--network-caching=1000");
        mLibVLC = new LibVLC(getContext(), options);
        Media media;
        if (mUri != null) {
            media = new Media(mLibVLC, mUri);
        } else if (mPath.contains("://")) {
            media = new Media(mLibVLC, Uri.parse(mPath));
        } else {
            media = new Media(mLibVLC, mPath);
        }
        media.setHWDecoderEnabled(mHWDecoderEnabled, false);
        final MediaPlayer player = new MediaPlayer(mLibVLC);
        player.setMedia(media);
        // The local media reference is released once the player has been given the media.
        media.release();
        player.setRate(mRate);
        player.setEventListener(event -> {
            // Events are forwarded only while this player is the current one. releasePlayer nulls
            // mMediaPlayer before stop(), so a stopped or replaced player cannot reach the
            // listeners.
            if (player == mMediaPlayer) onEvent(event);
        });
        IVLCVout vout = player.getVLCVout();
        vout.setVideoView(this);
        // The video window takes the view's size at the moment play() is called.
        vout.setWindowSize(getWidth(), getHeight());
        vout.attachViews();
        mMediaPlayer = player;
        mSourceChanged = false;
        return true;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // The field is cleared before stop() so the event guard in createPlayer ignores the
            // stop events.
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.stop();
            player.getVLCVout().detachViews();
            player.release();
        }
        if (mLibVLC != null) {
            mLibVLC.release();
            mLibVLC = null;
        }
    }

    private void onEvent(MediaPlayer.Event event) {
        if (mOnProgressListener != null) mOnProgressListener.onProgress(event);
        switch (event.type) {
            case MediaPlayer.Event.Buffering:
                // The buffering value comes straight from the event; the current player is passed
                // along with it.
                if (mOnBufferListener != null) mOnBufferListener.onBuffer(mMediaPlayer, event.getBuffering());
                break;
            case MediaPlayer.Event.Playing:
                if (mOnPlayingListener != null) mOnPlayingListener.onPlaying(mMediaPlayer);
                break;
            case MediaPlayer.Event.EncounteredError:
                // The error listener receives the event type as what and 0 as extra; its boolean
                // result is ignored.
                if (mOnErrorListener != null) mOnErrorListener.onError(mMediaPlayer, event.type, 0);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    public void stop() {
        if (mMediaPlayer != null) mMediaPlayer.stop();
    }

    /**
     * Pauses and remembers whether playback was running, for onResume.
     */
    public void onPause() {
        mPlayingBeforePause = isPlaying();
        pause();
    }

    public void onResume() {
        // Playback resumes only if it was running when onPause ran, and the flag is cleared either
        // way. A second onResume therefore does nothing.
        if (mPlayingBeforePause && mMediaPlayer != null) mMediaPlayer.play();
        mPlayingBeforePause = false;
    }

    public void onDestroy() {
        releasePlayer();
    }

    public void seekTo(long time) {
        if (mMediaPlayer != null) mMediaPlayer.setTime(time);
    }

    public void setRate(float rate) {
        mRate = rate;
        if (mMediaPlayer != null) mMediaPlayer.setRate(rate);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * The shown frame; when the surface cannot give one (no surface yet), a black frame of the
     * view's size while playing.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = super.getBitmap();
        if (bitmap == null && isPlaying()) {
            // A zero-size bitmap cannot be created, so each side is at least 1 pixel; a 0×0 view
            // yields a 1×1 black frame.
            bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
        }
        return bitmap;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        mOnBufferListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        mOnPlayingListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }
}
