/*
 * Hosts one video engine at a time inside a RelativeLayout and forwards the IBasePlayer calls to
 * whichever engine iBasePlayer points at. Construction always starts with a VLC player filling the
 * layout, and initPlayer later swaps both the child view and that delegate between a VLC and a KSY
 * player. Playback events arrive here through the OnPlayListener methods and are passed on to the
 * single listener given to setOnPlayListener.
 */
package com.renverix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renverix.player.interfaces.IBasePlayer;
import com.renverix.player.interfaces.OnPlayListener;

import org.videolan.libvlc.MediaPlayer;

public class VideoPlayers extends RelativeLayout implements IBasePlayer, OnPlayListener {

    public enum PlayType {
        PLAY_VLC, PLY_KSY
    }

    /**
     * Kept even while KSY is active, so setCache and getMediaPlayer keep acting on this instance
     * whichever engine plays.
     */
    private VlcPlayer player;


    private KsyPlayer ksyPlayer;

    /**
     * Always refers to either player or ksyPlayer; initPlayer compares it with player by reference
     * to tell which engine is active.
     */
    private IBasePlayer iBasePlayer = null;
    private OnPlayListener onPlayListener;


    public void setCache(String stringCache){
        this.player.setCache(stringCache);
    }


    public VideoPlayers(Context context) {
        this(context, null);
    }

    public VideoPlayers(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    private void init() {
        this.player = new VlcPlayer(getContext()).build(this);
        // -1 is MATCH_PARENT for both width and height, so the player view fills this layout.
        addView(this.player, new ViewGroup.LayoutParams(-1, -1));
        this.iBasePlayer = this.player;
    }

    /**
     * Any value other than PLY_KSY, null included, gives a new VLC player. A player that is
     * replaced is released; the VLC instance stays alive while KSY is active.
     */
    public void initPlayer(PlayType playType) {
        // Clears the old engine's view before the new one is added, so only one player view is a
        // child at a time.
        removeAllViews();
        // True only when the KSY player is active, so this releases the KSY player.
        if (this.iBasePlayer != this.player) {
            this.iBasePlayer.release();
        }
        if (playType == PlayType.PLY_KSY) {
            this.ksyPlayer = new KsyPlayer(getContext());
            this.ksyPlayer.setOnPlayListener(this);
            addView(this.ksyPlayer, new ViewGroup.LayoutParams(-1, -1));
            this.iBasePlayer = this.ksyPlayer;
            return;
        }
        this.player.release();
        this.player = new VlcPlayer(getContext()).build(this);
        addView(this.player, new ViewGroup.LayoutParams(-1, -1));
        this.iBasePlayer = this.player;
    }

    public void playSeekTo(long sk) {
    }

    /**
     * Like the other delegating methods, acts on whichever player init or the last initPlayer call
     * installed.
     */
    public void startPlay(String str) {
        this.iBasePlayer.startPlay(str);
    }

    public void resume() {
        this.iBasePlayer.resume();
    }

    public void pause() {
        this.iBasePlayer.pause();
    }

    public void stop() {
        this.iBasePlayer.stop();
    }

    public void release() {
        this.iBasePlayer.release();
    }

    public String takePhoto(String str, String str2, String str3) {
        return this.iBasePlayer.takePhoto(str, str2, str3);
    }

    public void record() {
        this.iBasePlayer.record();
    }

    public void setSlave() {
        this.iBasePlayer.setSlave();
    }

    public int setVolume(int volume) {
        return this.iBasePlayer.setVolume(volume);
    }

    public int getVolume() {
        return this.iBasePlayer.getVolume();
    }

    public String screenShot(String str, String str2) {
        return this.iBasePlayer.screenShot(str, str2);
    }

    /**
     * Events are dropped while no listener is set, and only the most recently set listener hears
     * later events.
     */
    public void onPrepare() {
        if (this.onPlayListener != null) {
            this.onPlayListener.onPrepare();
        }
    }

    public void onBuffing(float f) {
        if (this.onPlayListener != null) {
            this.onPlayListener.onBuffing(f);
        }
    }

    public void onError(int status) {
        if (this.onPlayListener != null) {
            this.onPlayListener.onError(status);
        }
    }

    public void onPlaying(int currentTime, int totalTime) {
        if (this.onPlayListener != null) {
            this.onPlayListener.onPlaying(currentTime, totalTime);
        }
    }

    public boolean isRecording() {
        return this.iBasePlayer.isRecording();
    }

    public boolean isPlaying() {
        return this.iBasePlayer.isPlaying();
    }

    /**
     * Reads from the VLC player even after initPlayer has switched playback to KSY.
     */
    public MediaPlayer getMediaPlayer() {
        return this.player.getMediaPlayer();
    }
}
