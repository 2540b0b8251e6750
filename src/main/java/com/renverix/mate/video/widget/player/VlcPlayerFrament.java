/*
 * Plays a URL through libVLC into a TextureView that fills the frame layout, building a new LibVLC
 * and MediaPlayer on each start and tearing both down in releasePlay. startPlay always releases
 * the previous pair first, so play and resumePlay both rebuild the player from mUrl. A nested
 * listener receives every player event and passes it to the progress listener. By event type it
 * also raises completion, error, playing, buffer and prepared callbacks, and it applies any
 * pending start position held in mPosition. mPlayingNotified limits the playing callback to once
 * per start.
 */
package com.renverix.mate.video.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.VLCView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayerFrament extends BasePlayerFrameLayout {

    private static final String TAG = VLCView.class.getName();
    /**
     * Start position in milliseconds, applied on the next prepared event and then reset to 0; 0
     * means no pending position.
     */
    public long mPosition;
    /**
     * Created once per instance and reused for every new MediaPlayer; it reaches this frame only
     * through a weak reference.
     */
    private final MediaPlayer.EventListener mPlayerListener = new VLCPlayerListener(this);
    private LibVLC mLibvlc;
    private MediaPlayer mMediaPlayer = null;
    private TextureView mTextureView;
    /**
     * Cleared in startPlay and set by the first event of type 267, so the playing listener fires
     * once per start.
     */
    private boolean mPlayingNotified = false;

    public VlcPlayerFrament(Context context) {
        this(context, null);
    }

    public VlcPlayerFrament(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VlcPlayerFrament(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    private void initPlayer(Context mContext) {
        // Only the view is created here; no player exists until startPlay.
        mTextureView = new TextureView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mTextureView.setLayoutParams(params);
        addView(mTextureView);
    }

    @Override
    public void startPlay(String url) {
        super.startPlay(url);
        // Releasing first stops and frees any previous player and LibVLC before new ones are
        // built, so two never play at once.
        releasePlay();
        mPlayingNotified = false;
        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch"); // time stretching 音频时间拉伸
            options.add("-vvv"); // verbosity
            options.add("--extraintf=");// 指的是额外的接口模块
            options.add("--rtsp-tcp");
            // With 1000, the file cache is 1000 ms and the network cache is 1000 / 2 = 500 ms.
            int bufferTime = 1000;
            options.add("--file-caching=" + bufferTime);
            options.add("--network-caching=" + bufferTime / 2);
            options.add(":codec=mediacodec,iomx,all");
            options.add(":demux=h264");
            mLibvlc = new LibVLC(mContext, options);
            mMediaPlayer = new MediaPlayer(mLibvlc);
            mMediaPlayer.setEventListener(mPlayerListener);
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            mTextureView.setKeepScreenOn(true);
            vout.setVideoView(mTextureView);
            // The window size uses the view's current size, which is 0 by 0 if the view has not
            // been laid out yet.
            vout.setWindowSize(mTextureView.getWidth(), mTextureView.getHeight());
            vout.attachViews();
            Media mMedia;
            // Network URLs are parsed as a Uri; anything else, such as a file path, goes to the
            // path constructor.
            if (url.startsWith("rtsp://") || url.startsWith("http://") || url.startsWith("https://"))
                mMedia = new Media(mLibvlc, Uri.parse(url));
            else
                mMedia = new Media(mLibvlc, url);

            if (mHWDecoderEnabled) {
                mMedia.setHWDecoderEnabled(true, true);
            } else {
                mMedia.setHWDecoderEnabled(false, false);
            }
            mMediaPlayer.setMedia(mMedia);
            // The player keeps the media it was given, so the local reference is released here.
            mMedia.release();
        } catch (Exception e) {
            // Failures are only logged; no error listener is told.
            LogManager.logErrorWithTag(TAG, "createPlayer: " + e.getMessage());
        }
        // mMediaPlayer stays null when no player could be created, so play is skipped then.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.play();
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        // Null before the first start and after releasePlay.
        return mMediaPlayer;
    }

    @Override
    public void play() {
        super.play();
        // A playing stream is left alone; anything else rebuilds the player and starts mUrl again,
        // at mPosition if one is pending.
        if (isPlaying()) {
            return;
        }
        startPlay(mUrl);
    }

    /**
     * 暂停播放
     */
    @Override
    public void pasuePlay() {
        super.pasuePlay();
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.pause();
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        super.stopPlay();
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
    }

    @Override
    public void resumePlay() {
        super.resumePlay();
        // Resuming does not call play on the existing player. It rebuilds through startPlay, so
        // without a pending mPosition the stream starts from its beginning.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        startPlay(mUrl);
    }

    @Override
    public void releasePlay() {
        super.releasePlay();
        if (mMediaPlayer != null) {
            // Views are detached from the output before the player is released, and the field is
            // then nulled so the null checks in other methods see no player.
            mMediaPlayer.stop();
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.detachViews();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mLibvlc != null) {
            // mMediaPlayer has already been released above.
            mLibvlc.release();
            mLibvlc = null;
        }
    }

    private class VLCPlayerListener implements MediaPlayer.EventListener {
        private final WeakReference<VlcPlayerFrament> mOwner;

        public VLCPlayerListener(VlcPlayerFrament owner) {
            mOwner = new WeakReference<VlcPlayerFrament>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {

            VlcPlayerFrament player = mOwner.get();
            // Every event, whatever its type, goes to the progress listener first, including those
            // handled below.
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(event);
            }
            switch (event.type) {
                case 265:
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mMediaPlayer);
                    }
                    break;
                case 266:
                    // Marked by the existing 失败 comment, this case frees the player before
                    // notifying, so the error listener receives a null mMediaPlayer and codes 0,
                    // 0.
                    player.releasePlay();
                    // 失败
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mMediaPlayer, 0, 0);
                    }
                    break;
                case 267:
                    // Only the first event of this type after a start reaches the playing
                    // listener; later ones only feed progress.
                    if (mOnPlayingListener != null && !mPlayingNotified) {
                        mPlayingNotified = true;
                        mOnPlayingListener.onPlaying(mMediaPlayer);
                    }
                    break;
                case 259:
                    String LogInfo = "MediaPlayer.Event.Buffering ; event.getBuffering() = "
                            + event.getBuffering();
                    // Both buffering cases pass libVLC's buffering value straight to the buffer
                    // listener.
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBuffer(mMediaPlayer, event.getBuffering());
                    }
                    break;
                case 260:
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBuffer(mMediaPlayer, event.getBuffering());
                    }
                    break;
                case 258:
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mMediaPlayer);
                    }
                    // The pending position is applied once and then cleared, so a later prepare
                    // does not seek again.
                    if (mPosition > 0) {
                        mMediaPlayer.setTime(mPosition);
                        mPosition = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Time in milliseconds cast to int; 0 when no player exists.
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getTime();
    }

    @Override
    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getLength();
    }

    @Override
    public void seekTo(long position) {
        if (mMediaPlayer == null) {
            return;
        }
        // Positions below 0 or past the reported length are dropped, so a 60,000 ms stream accepts
        // 0 to 60,000.
        if (position < 0 || position > mMediaPlayer.getLength()) {
            return;
        }
        mMediaPlayer.setTime(position);
    }

    @Override
    public void setRate(float rate) {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setRate(rate);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public Bitmap takePhoto() {
        // Copies the TextureView's current content scaled to this layout's size, not to the
        // video's own resolution.
        return mTextureView.getBitmap(getWidth(), getHeight());
    }
}
