/*
 * Wraps a KSYMediaPlayer in a frame layout that draws into a full-size SurfaceView and turns the
 * player's callbacks into the listeners inherited from the base layout. startPlay resets the
 * player and prepares the URL asynchronously. The prepared callback then starts playback and a
 * one-second CountDownTimer, whose ticks send the current position to the progress listener. Info
 * codes become buffer (0 or 100) and playing notifications, and every outside callback except
 * progress receives null as the player. Pause, stop and release cancel the timer, while prepare
 * and resume restart it.
 */
package com.renverix.mate.video.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

import org.videolan.libvlc.MediaPlayer;

public class KsyPlayerFrament extends BasePlayerFrameLayout {

    private String TAG = "KsyPlayer";
    private KSYMediaPlayer ksyMediaPlayer;
    private SurfaceView mVideoSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    public KsyPlayerFrament(Context context) {
        this(context, null);
    }

    public KsyPlayerFrament(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsyPlayerFrament(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPlayer can already use cdt in its listeners because field initializers run as soon
        // as super() returns, before this line.
        initPlayer();
    }

    private void initPlayer() {
        // Clearing first leaves the surface added below as the only child, filling the layout in
        // both directions.
        removeAllViews();
        mVideoSurfaceView = new SurfaceView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mVideoSurfaceView.setLayoutParams(params);
        addView(mVideoSurfaceView);
        // The player is built once here and reused for every stream; startPlay only resets it.
        ksyMediaPlayer = new KSYMediaPlayer.Builder(getContext()).build();
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The display is attached only once the surface exists, and the screen is kept
                // awake while playing.
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.setDisplay(surfaceHolder);
                    ksyMediaPlayer.setScreenOnWhilePlaying(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                //大小及方向变化时回调
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                //surface销毁时回调
                if (ksyMediaPlayer != null) {
                    // Detaching on destroy keeps the player from drawing to a surface that is
                    // gone, and a later surfaceCreated attaches the new one.
                    ksyMediaPlayer.setDisplay(null);
                }
            }
        });

        // On completion the player is stopped and the progress timer cancelled before the outside
        // listener is notified.
        ksyMediaPlayer.setOnCompletionListener(iMediaPlayer -> {
            if (ksyMediaPlayer != null) {
                ksyMediaPlayer.stop();
                cdt.cancel();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(null);
            }
        });
        // Buffering percentages are only logged; buffer listeners are fed from the info codes
        // below instead.
        ksyMediaPlayer.setOnBufferingUpdateListener((iMediaPlayer, percent) -> {
            Log.e(TAG, "initPlayer:OnBuffering " + percent, null);
        });
        ksyMediaPlayer.setOnPreparedListener(iMediaPlayer -> {
            if (ksyMediaPlayer != null) {
                // Scaling mode 2 applies from prepare until a video size change sets mode 0.
                ksyMediaPlayer.setVideoScalingMode(2);
                ksyMediaPlayer.start();
                // Cancelling before starting leaves a single countdown running, so a second
                // prepare does not leave two timers ticking.
                cdt.cancel();
                cdt.start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(null);
            }
            // A buffer value of 100 tells listeners that loading is done.
            if (mOnBufferListener != null) {
                mOnBufferListener.onBuffer(null, 100);
            }
            Log.e(TAG, "initPlayer: " + iMediaPlayer.getDuration(), null);
            Log.e(TAG, "initPlayer: " + iMediaPlayer.getCurrentPosition(), null);
        });
        ksyMediaPlayer.setOnInfoListener((iMediaPlayer, what, extra) -> {
            Log.e("player", "what:" + what + "    extra:" + extra);
            // Each listed code maps to one buffer value: the first video frame and the end of a
            // stall report 100, and the start of a stall reports 0. Other codes are only logged.
            switch (what) {
                case 3://视频起播时间
                    Log.e(TAG, "First Video!");
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBuffer(null, 100);
                    }
                    if (mOnPlayingListener != null) {
                        mOnPlayingListener.onPlaying(null);
                    }
                    break;
                case 10002://音频起播时间
                    Log.e(TAG, "First Audio!");
                    break;
                case 701://开始缓冲数据, 卡顿开始
                    Log.e("player", "开始缓冲数据, 卡顿开始");
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBuffer(null, 0);
                    }
                    break;
                case 702://数据缓冲完毕，卡顿结束
                    Log.e("player", "数据缓冲完毕，卡顿结束");
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBuffer(null, 100);
                    }
                    break;
            }
            return false;
        });
        // On every size change the scaling mode is set to 0, replacing the 2 set at prepare, and
        // start is called again.
        ksyMediaPlayer.setOnVideoSizeChangedListener((iMediaPlayer, width, height, width2, height2) -> {
            ksyMediaPlayer.setVideoScalingMode(0);
            ksyMediaPlayer.start();
        });
        // The error listener receives the player's own what and extra codes unchanged.
        ksyMediaPlayer.setOnErrorListener((iMediaPlayer, what, extra) -> {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(null, what, extra);
            }
            return false;
        });
        ksyMediaPlayer.setOnSeekCompleteListener(iMediaPlayer -> {
            Log.e(TAG, "initPlayer: " + iMediaPlayer.getDuration(), null);
            Log.e(TAG, "initPlayer: " + iMediaPlayer.getCurrentPosition(), null);
        });
    }

    @Override
    public void startPlay(String url) {
        super.startPlay(url);
        try {
            // reset returns the player to idle, so a new data source can be set whether or not a
            // stream was loaded before. Playback itself starts in the prepared listener, not here.
            ksyMediaPlayer.reset();
            ksyMediaPlayer.setBufferTimeMax(5.0f);
            ksyMediaPlayer.setDataSource(url);
            ksyMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failing setDataSource is only printed: prepareAsync is skipped and no error
            // listener is told.
            e.printStackTrace();
        }
    }

    /**
     * A total of 2,000,000,000 ms at a 1000 ms interval means a tick every second for about 23
     * days, so the timer runs until it is cancelled.
     */
    private CountDownTimer cdt = new CountDownTimer(2000000000, 1000) {
        //每隔countDownInterval毫秒执行一次onTick()
        @Override
        public void onTick(long l) {
            long position = ksyMediaPlayer.getCurrentPosition();
            // The position is wrapped in a libVLC event of type 267, so progress listeners get the
            // same event class that VlcPlayerFrament forwards from its own player.
            MediaPlayer.Event event = new MediaPlayer.Event(267, position);
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(event);
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void play() {
        super.play();
        // A stream that is already playing is left alone. Anything else is reset and prepared
        // again from mUrl, so play after a pause starts the stream afresh, while resumePlay
        // continues from the paused point.
        if (isPlaying()) {
            return;
        }
        startPlay(mUrl);
    }

    @Override
    public void pasuePlay() {
        super.pasuePlay();
        if (ksyMediaPlayer != null) {
            // Pausing pauses the player and cancels the progress timer.
            ksyMediaPlayer.pause();
        }
        cdt.cancel();
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
        if (ksyMediaPlayer != null) {
            // After stop the player must be prepared again, which play does through startPlay's
            // reset and prepareAsync.
            ksyMediaPlayer.stop();
        }
        cdt.cancel();
    }

    @Override
    public void resumePlay() {
        super.resumePlay();
        if (ksyMediaPlayer != null) {
            // Restarts the player and the progress timer.
            ksyMediaPlayer.start();
            cdt.cancel();
            cdt.start();
        }
    }

    @Override
    public void releasePlay() {
        super.releasePlay();
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
        // The timer is cancelled after release, so no later tick reads the position of the
        // released player.
        cdt.cancel();
        cdt.onFinish();
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds are cast to int, which holds positions up to about 24.8 days; 0 is returned
        // when there is no player.
        return ksyMediaPlayer == null ? 0 : (int) ksyMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return ksyMediaPlayer == null ? 0 : (int) ksyMediaPlayer.getDuration();
    }

    @Override
    public void seekTo(long position) {
        if (ksyMediaPlayer == null) {
            return;
        }
        // Out-of-range seeks are dropped silently. For a 60,000 ms stream, -1 and 61,000 are
        // ignored and 60,000 is accepted; while the duration reads 0, only position 0 passes.
        if (position < 0 || position > ksyMediaPlayer.getDuration()) {
            return;
        }
        ksyMediaPlayer.seekTo(position);
    }

    @Override
    public void setRate(float rate) {
        if (ksyMediaPlayer == null) {
            return;
        }
        Log.e(TAG, "setRate: " + rate, null);
        // The speed change applies to the player as it is; no new prepare follows it.
        ksyMediaPlayer.setSpeed(rate);
    }

    @Override
    public boolean isPlaying() {
        return ksyMediaPlayer != null && ksyMediaPlayer.isPlaying();
    }

    @Override
    public Bitmap takePhoto() {
        // Returns the player's own screenshot of the current frame.
        return ksyMediaPlayer.getScreenShot();
    }
}
