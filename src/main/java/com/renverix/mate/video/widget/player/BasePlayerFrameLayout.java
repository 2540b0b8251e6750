/*
 * Serves as a base FrameLayout for video player views. It holds the listener references, a
 * hardware-decoding flag and the current URL for subclasses to use. Every playback method here is
 * empty or returns a default of false, 0 or null, so a subclass must override them to play
 * anything. The base class never calls the stored listeners; subclasses fire them from their
 * player events.
 */
package com.renverix.mate.video.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.videolan.libvlc.MediaPlayer;

public class BasePlayerFrameLayout extends FrameLayout {
    public Context mContext;
    /**
     * Defaults to true; the base only stores it, and subclasses decide whether to apply it.
     */
    public boolean mHWDecoderEnabled = true;

    /**
     * Public and null until set, so subclasses must null-check them before calling.
     */
    public OnErrorListener mOnErrorListener;
    public OnPreparedListener mOnPreparedListener;
    public OnBufferListener mOnBufferListener;
    public OnPlayingListener mOnPlayingListener;
    public OnInfoListener mOnInfoListener;
    public OnCompletionListener mOnCompletionListener;
    public OnProgressListener mOnProgressListener;

    public BasePlayerFrameLayout(Context context) {
        this(context, null);
    }

    public BasePlayerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so mContext is always set.
     */
    public BasePlayerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 是否启用硬解
     *
     * @param enabled 是否启用
     */
    public void setHWDecoderEnabled(boolean enabled) {
        mHWDecoderEnabled = enabled;
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnBufferListener {
        void onBuffer(MediaPlayer mp, float percent);
    }

    public interface OnPlayingListener {
        void onPlaying(MediaPlayer mp);
    }


    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnProgressListener {
        void onProgress(MediaPlayer.Event event);
    }

    /**
     * The last path given to startPlay; play() does nothing while it is empty.
     */
    public String mUrl;

    /**
     * Only records the path; the base starts no playback.
     */
    public void startPlay(String path) {
        mUrl = path;
    }

    public void startPlay(Uri uri) {
        String scheme = uri.getScheme();
        startPlay(scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString());
    }

    public void play() {
        // Returns early without a URL, and with one the base does nothing either.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
    }

    /**
     * The playback control methods from here to stopPlay are no-ops in the base.
     */
    public void pasuePlay() {

    }


    public void resumePlay() {

    }

    public void releasePlay() {

    }

    public void setRate(float rate) {

    }

    public void seekTo(long time) {

    }

    public void stopPlay() {

    }

    /**
     * Returns null here, so callers must handle a missing snapshot.
     */
    public Bitmap takePhoto() {

        return null;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        mOnBufferListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        mOnPlayingListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    /**
     * These defaults report not playing, position 0 and duration 0 unless a subclass overrides
     * them.
     */
    public boolean isPlaying() {
        return false;
    }


    public int getCurrentPosition() {
        return 0;
    }


    public int getDuration() {
        return 0;
    }


    /**
     * No underlying player exists in the base, so this is null.
     */
    public MediaPlayer getMediaPlayer() {
        return null;
    }
}
