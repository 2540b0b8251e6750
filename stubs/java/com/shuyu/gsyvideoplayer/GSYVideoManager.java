// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The single media player shared by all GSY player views (the
 * ijkplayer stand-in engine, no decoding) and the view that currently listens to it.
 */
public class GSYVideoManager {
    private static GSYVideoManager instance;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private IjkMediaPlayer player;
    private GSYBaseVideoPlayer listener;

    GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (instance == null) instance = new GSYVideoManager();
        return instance;
    }

    /** backFromWindowFull: leaves the full-screen player shown in the activity; true if there was one. */
    public static boolean backFromWindowFull(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return false;
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    public void setOptionModelList(List<VideoOptionModel> options) {
        optionModelList = options == null ? new ArrayList<>() : options;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    /** Opens url for the given view; the view then hears onPrepared/onError/onInfo/onAutoCompletion. */
    public void prepare(String url, float speed, GSYBaseVideoPlayer view) {
        // Unlike the library, which passes the options set with setOptionModelList to ijkplayer
        // before preparing, this stub never reads that list, and speed is the only setting it
        // applies.
        releaseMediaPlayer();
        listener = view;
        IjkMediaPlayer p = new IjkMediaPlayer();
        player = p;
        p.setOnPreparedListener(mp -> {
            if (mp == player && listener != null) listener.onPrepared();
        });
        p.setOnCompletionListener(mp -> {
            if (mp == player && listener != null) listener.onAutoCompletion();
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (mp == player && listener != null) listener.onError(what, extra);
            return true;
        });
        p.setOnInfoListener((mp, what, extra) -> {
            if (mp == player && listener != null) listener.onInfo(what, extra);
            return false;
        });
        try {
            p.setDataSource(url);
            p.setSpeed(speed);
            p.prepareAsync();
        } catch (Exception e) {
            view.post(() -> {
                if (p == player && listener != null) listener.onError(-10000, 0);
            });
        }
    }

    public void start() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void seekTo(long ms) {
        if (player != null) player.seekTo(ms);
    }

    public void setSpeed(float speed) {
        if (player != null) player.setSpeed(speed);
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void releaseMediaPlayer() {
        if (player != null) player.release();
        player = null;
    }
}
