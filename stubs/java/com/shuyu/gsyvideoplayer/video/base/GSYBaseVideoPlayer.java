// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The player view: plays through the shared manager ({@link GSYVideoManager}), keeps the state, shows the
 * controls and opens/leaves full screen. getLayoutId() 0 builds the standard controls in code;
 * otherwise the layout is inflated and its views are found by the library's id names
 * (surface_container, start, back, title, fullscreen, progress, current, total, layout_top,
 * layout_bottom, loading, lock_screen).
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected float mSpeed = 1f;
    protected String mUrl, mTitle = "";
    protected boolean mCache, mIfCurrentIsFullscreen, mShowFullAnimation = true, mLockCurScreen;
    protected View mStartButton, mLoadingProgressBar, mRenderView;
    protected ImageView mBackButton, mFullscreenButton, mLockScreen;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ViewGroup mSurfaceContainer, mTopContainer, mBottomContainer;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    private GSYBaseVideoPlayer mFullPlayer, mSmallPlayer;
    private boolean mPauseBeforePrepared, mHidStatusBar;
    private final Runnable mDismissControl = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) hideAllWidget();
    };
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (!isCurrentMediaListener()) return;
            long position = GSYVideoManager.instance().getCurrentPosition(), duration = GSYVideoManager.instance().getDuration();
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(time(position));
            if (mTotalTimeTextView != null) mTotalTimeTextView.setText(time(duration));
            if (mProgressBar != null && duration > 0) mProgressBar.setProgress((int) (position * 100 / duration));
            if (mCurrentState == CURRENT_STATE_PLAYING) postDelayed(this, 1000);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** 0 means the standard controls built in code. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        // Only stored in this stub, which never requests audio focus, whereas the library asks for
        // focus when it prepares playback.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
            mSurfaceContainer = find("surface_container");
            mStartButton = find("start");
            mBackButton = find("back");
            mTitleTextView = find("title");
            mFullscreenButton = find("fullscreen");
            mProgressBar = find("progress");
            mCurrentTimeTextView = find("current");
            mTotalTimeTextView = find("total");
            mTopContainer = find("layout_top");
            mBottomContainer = find("layout_bottom");
            mLoadingProgressBar = find("loading");
            mLockScreen = find("lock_screen");
        } else {
            buildStandardLayout(context);
        }
        mRenderView = new View(context);
        mRenderView.setBackgroundColor(Color.BLACK);
        if (mSurfaceContainer != null) {
            mSurfaceContainer.addView(mRenderView, 0, new ViewGroup.LayoutParams(-1, -1));
            // Taps only show or hide the controls here, while the library also handles swipes on
            // the video to seek and to change volume and brightness.
            mSurfaceContainer.setOnClickListener(v -> onClickUiToggle());
        }
        if (mStartButton != null) mStartButton.setOnClickListener(v -> clickStartIcon());
        if (mLockScreen != null) {
            mLockScreen.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
            mLockScreen.setOnClickListener(v -> {
                mLockCurScreen = !mLockCurScreen;
                if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (isCurrentMediaListener()) GSYVideoManager.instance().seekTo(GSYVideoManager.instance().getDuration() * seekBar.getProgress() / 100);
                }
            });
        }
        setVisible(mLoadingProgressBar, false);
    }

    private void buildStandardLayout(Context context) {
        FrameLayout surface = new FrameLayout(context);
        mSurfaceContainer = surface;
        addView(surface, new LayoutParams(-1, -1));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        mTopContainer = top;
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mCurrentTimeTextView.setText(time(0));
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, -2, 1f));
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mTotalTimeTextView.setText(time(0));
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(-1, -2, Gravity.BOTTOM));
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = start;
        addView(start, new LayoutParams(-2, -2, Gravity.CENTER));
        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    // ---- set-up and playback ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // Kept and copied to the full-screen player only; unlike the library, nothing is cached
        // while playing.
        mCache = cacheWithPlay;
        setTitleText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    protected void setTitleText(String title) {
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
    }

    public void startPlayLogic() {
        mPauseBeforePrepared = false;
        GSYVideoManager.instance().prepare(mUrl, mSpeed, this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
        else if (mCurrentState != CURRENT_STATE_PREPAREING) startPlayLogic();
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        startDismissControlViewTimer();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        if (mPauseBeforePrepared) onVideoPause();
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onError(int what, int extra) {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onInfo(int what, int extra) {
        if (what == 701 && mCurrentState == CURRENT_STATE_PLAYING) setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        else if (what == 702 && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * The seek flag is ignored in this stub, so playback goes on from where the player paused,
     * whereas the library with seek true seeks back to the position it saved on pause.
     */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
            GSYVideoManager.instance().setListener(null);
        }
        cancelTimers();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private void cancelTimers() {
        removeCallbacks(mDismissControl);
        removeCallbacks(mProgressTick);
    }

    /**
     * The soundTouch flag is ignored in this stub, which only changes the speed, whereas the
     * library uses it to choose how pitch is handled at the new speed.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (isCurrentMediaListener()) GSYVideoManager.instance().setSpeed(speed);
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
    }

    // ---- frames ----

    /** The shown frame: black at the view's size while a video is loaded (nothing is decoded). */
    protected Bitmap currentFrame() {
        if (!isInPlayingState()) return null;
        View v = mRenderView != null && mRenderView.getWidth() > 0 ? mRenderView : this;
        Bitmap frame = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    public void taskShotPic(GSYVideoShotListener listener) {
        listener.getBitmap(currentFrame());
    }

    /**
     * The JPEG written here is the black frame at quality 90, not a picture of the video as the
     * library would save.
     */
    public void saveFrame(File file, GSYVideoShotSaveListener listener) {
        Bitmap frame = currentFrame();
        boolean ok = false;
        if (frame != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                ok = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception ignored) {
            }
        }
        if (listener != null) listener.result(ok, file);
    }

    // ---- controls ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(mProgressTick);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                showControls(true, true);
                break;
            case CURRENT_STATE_PLAYING:
                showControls(mTopContainer != null && mTopContainer.getVisibility() == VISIBLE, false);
                post(mProgressTick);
                break;
            default:
                showControls(true, false);
                post(mProgressTick);
                break;
        }
        updateStartImage();
    }

    private void showControls(boolean controls, boolean loading) {
        setVisible(mTopContainer, controls);
        setVisible(mBottomContainer, controls);
        setVisible(mStartButton, controls && !loading);
        setVisible(mLoadingProgressBar, loading);
    }

    protected void changeUiToNormal() {
        showControls(true, false);
    }

    protected void hideAllWidget() {
        setVisible(mTopContainer, false);
        setVisible(mBottomContainer, false);
        setVisible(mStartButton, false);
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void onClickUiToggle() {
        if (mLockCurScreen) return;
        if (mTopContainer != null && mTopContainer.getVisibility() == VISIBLE || mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            showControls(true, mCurrentState == CURRENT_STATE_PREPAREING);
            startDismissControlViewTimer();
        }
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(mDismissControl);
        postDelayed(mDismissControl, 2500);
    }

    /** Volume gesture feedback; the stand-in has no gesture dialog. */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Stored and copied by cloneParams but never read here, so full screen opens without the
     * library's transition animation.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setCacheWithPlay(boolean cacheWithPlay) {
        mCache = cacheWithPlay;
    }

    // ---- full screen ----

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The player on screen: the full-screen copy while there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        return (GSYVideoPlayer) (mFullPlayer != null ? mFullPlayer : this);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Shows a copy of this player (same class) over the activity's content and moves playback to it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null || mFullPlayer != null) return mFullPlayer;
        GSYBaseVideoPlayer created;
        try {
            created = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            try {
                created = getClass().getConstructor(Context.class).newInstance(activity);
            } catch (Exception e2) {
                return null;
            }
        }
        final GSYBaseVideoPlayer full = created;
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.setBackgroundColor(Color.BLACK);
        if (full.mLockScreen != null) full.mLockScreen.setVisibility(VISIBLE);
        mFullPlayer = full;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(-1, -1));
        if (actionBar && activity.getActionBar() != null) activity.getActionBar().hide();
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mHidStatusBar = statusBar;
        boolean current = isCurrentMediaListener();
        cloneParams(this, full);
        if (current) GSYVideoManager.instance().setListener(full);
        full.setStateAndUi(full.mCurrentState);
        View.OnClickListener back = v -> full.onBackFullscreen();
        if (full.mBackButton != null) full.mBackButton.setOnClickListener(back);
        if (full.mFullscreenButton != null) full.mFullscreenButton.setOnClickListener(back);
        return full;
    }

    /** Leaves full screen when this is the full-screen copy. */
    public void onBackFullscreen() {
        if (mSmallPlayer != null) mSmallPlayer.clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        GSYBaseVideoPlayer full = mFullPlayer;
        if (full == null) return;
        mFullPlayer = null;
        Activity activity = activityOf(getContext());
        if (activity != null && mHidStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity != null && activity.getActionBar() != null) activity.getActionBar().show();
        resolveNormalVideoShow(full, (ViewGroup) full.getParent(), (GSYVideoPlayer) full);
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) vp.removeView(oldF);
        if (gsyVideoPlayer != null) {
            boolean current = GSYVideoManager.instance().listener() == gsyVideoPlayer;
            ((GSYBaseVideoPlayer) gsyVideoPlayer).cancelTimers();
            cloneParams(gsyVideoPlayer, this);
            if (current) GSYVideoManager.instance().setListener(this);
        }
        mIfCurrentIsFullscreen = false;
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    /** Copies the playback settings and state between the normal and the full-screen player. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mCache = from.mCache;
        to.mSpeed = from.mSpeed;
        to.mCurrentState = from.mCurrentState;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.setTitleText(from.mTitle);
    }

    /** Follows a rotation: landscape opens full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullPlayer != null) {
            clearFullscreenLayout();
        }
    }
}
