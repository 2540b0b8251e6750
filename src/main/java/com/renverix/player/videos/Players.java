/*
 * Hosts a full-size VlcPlayers child view, passes control calls down to it, and stands between it
 * and the app as the playback listener. init builds the child with this view as its listener, so
 * buffering, prepare, error and progress events flow from VlcPlayers into the on* methods here.
 * From there they go on to whatever OnPlayListener was set, and are dropped while none is set.
 * Control calls such as startPlay, pause and record go to the same child, reached through either
 * the IBasePlayer field or the concrete player field.
 */
package com.renverix.player.videos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renverix.player.interfaces.IBasePlayer;
import com.renverix.player.interfaces.OnPlayListener;

public class Players extends RelativeLayout implements IBasePlayer, OnPlayListener {
    private VlcPlayers player;
    /**
     * Holds the same object as player once init has run; calls made through it see only the
     * IBasePlayer interface.
     */
    private IBasePlayer iBasePlayer = null;
    private OnPlayListener onPlayListener;

    /**
     * Every constructor chains here, so init always runs and the child player exists before any
     * other method can be called.
     */
    public Players(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public Players(Context context) {
        this(context, null);
    }

    public Players(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the events passed on by the on* methods below; it may be set at any time, and
     * events that arrive before it is set are ignored.
     */
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    private void init() {
        // build registers this view as the child's OnPlayListener and returns the same instance,
        // so the child's events come back through onPrepare, onBuffing, onError and onPlaying
        // here.
        player = new VlcPlayers(getContext()).build(this);
        addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iBasePlayer = player;
    }

    @Override
    public void startPlay(String url) {
        iBasePlayer.startPlay(url);
    }

    @Override
    public void resume() {
        iBasePlayer.resume();
    }

    @Override
    public void pause() {
        iBasePlayer.pause();
    }

    @Override
    public void stop() {
        iBasePlayer.stop();
    }

    @Override
    public void release() {
        iBasePlayer.release();
    }


    @Override
    public int setVolume(int next) {
        return iBasePlayer.setVolume(next);
    }

    @Override
    public int getVolume() {
        return iBasePlayer.getVolume();
    }

    @Override
    public String screenShot(String path, String fileName) {
        return iBasePlayer.screenShot(path, fileName);
    }

    @Override
    public void setSlave() {

    }

    @Override
    public void onPrepare() {
        // Each event method checks for a listener first, so the child can report events before the
        // app has attached one.
        if (onPlayListener != null) {
            onPlayListener.onPrepare();
        }
    }

    @Override
    public void onBuffing(float cache) {
        if (onPlayListener != null) {
            onPlayListener.onBuffing(cache);
        }
    }

    @Override
    public void onError(int what) {
        if (onPlayListener != null) {
            onPlayListener.onError(what);
        }
    }

    @Override
    public void onPlaying(int length, int progress) {
        if (onPlayListener != null) {
            onPlayListener.onPlaying(length, progress);
        }
    }

    @Override
    public String takePhoto(String fileName, String nickName, String nickCode) {
        // The three arguments go to VlcPlayers.takePhoto in order, where the first becomes the
        // file name prefix.
        return iBasePlayer.takePhoto(fileName, nickName, nickCode);
    }

    @Override
    public void record() {
        iBasePlayer.record();
    }

    @Override
    public boolean isRecording() {
        return player.isRecording();
    }

    public void playSeekto(long value) {
        player.playSeekto(value);
    }

    public long getPlayTime() {
        return player.getPlayTime();
    }

    public long getVideoLength() {
        return player.getVideoLength();
    }

    @Override
    public boolean isPlaying(){
        return player.isPlaying();
    }
}
