// Stand-in for the KSYun player (com.ksyun.media.player), written from the app's calls.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The KSY player is an ijkplayer fork; this stand-in plays with the ijkplayer stand-in's engine (no decoding). */
public class KSYMediaPlayer extends IjkMediaPlayer {
    public enum KSYDecodeMode { KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_AUTO, KSY_DECODE_MODE_HARDWARE }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer(context);
        }
    }

    private final Context context;
    private SurfaceHolder display;
    private KSYDecodeMode decodeMode = KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE;
    private float bufferTimeMax = 2f;
    private int prepareTimeout = 10, readTimeout = 30, scalingMode = 1;
    private boolean screenOn;

    KSYMediaPlayer(Context context) {
        this.context = context;
    }

    public void setDecodeMode(KSYDecodeMode mode) { decodeMode = mode; }

    public void setBufferTimeMax(float seconds) { bufferTimeMax = seconds; }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (holder != null) holder.setKeepScreenOn(screenOn);
    }

    public void setScreenOnWhilePlaying(boolean on) {
        screenOn = on;
        if (display != null) display.setKeepScreenOn(on);
    }

    public void setVideoScalingMode(int mode) { scalingMode = mode; }

    /** The current frame: black at the 640x360 video size while there is one, else null. */
    public Bitmap getScreenShot() {
        if (!isPrepared()) return null;
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }
}
