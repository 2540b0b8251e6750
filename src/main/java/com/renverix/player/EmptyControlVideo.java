/*
 * Turns the standard GSY player into a bare video surface. It lets the base class build its full
 * UI, then detaches and forgets every control. Two hooks in the base playback flow are wrapped to
 * also notify optional callbacks. onClickUiToggle is overridden empty, so no tap brings controls
 * back.
 */
package com.renverix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * GSY player that shows only the video: no control bars, start button or loading view, and taps
 * pass through to the parent. Prepared and error events go to the listeners set here.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public interface OnPlayErrorListener {
        void onError(int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    private OnPlayErrorListener onPlayErrorListener;
    private OnPreparedListener onPreparedListener;

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Only views that are direct children of this player are removed; a control nested
        // elsewhere, or already gone, is skipped.
        for (View view : new View[]{mTopContainer, mBottomContainer, mStartButton, mLoadingProgressBar}) {
            if (view != null && view.getParent() == this) removeView(view);
        }
        // Every control field is cleared, including ones not removed above, so none can be reached
        // through these fields.
        mTopContainer = null;
        mBottomContainer = null;
        mStartButton = null;
        mLoadingProgressBar = null;
        mBackButton = null;
        mFullscreenButton = null;
        mTitleTextView = null;
        mProgressBar = null;
        mCurrentTimeTextView = null;
        mTotalTimeTextView = null;
        if (mSurfaceContainer != null) {
            // The surface stops taking clicks, so taps go through to the parent instead.
            mSurfaceContainer.setOnClickListener(null);
            mSurfaceContainer.setClickable(false);
        }
    }

    @Override
    protected void onClickUiToggle() {
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        this.onPlayErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void onPrepared() {
        // The base class handles the event first, so the callback sees the player already in its
        // prepared state.
        super.onPrepared();
        if (onPreparedListener != null) onPreparedListener.onPrepared();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (onPlayErrorListener != null) onPlayErrorListener.onError(what, extra);
    }
}
