/*
 * Provides a video player fragment that wraps a VideoPlayers view with its overlays: loading and
 * error panels, quality and protocol pickers, mute, full-screen, collect, alarm, multi-screen and
 * settings buttons, plus recording, talk and snapshot timers. The host wires it up through the
 * setters and listener interfaces, usually before the view exists, and initUI then copies those
 * fields into the widgets. Player callbacks from OnPlayListener arrive through onPrepare,
 * onBuffing and onError and are posted to mainThread before views change. Recordings and snapshots
 * are written to disk by the player and then entered in the CaptureEntity table through the app's
 * DAO session.
 */
package com.renverix.mate.video.widget;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CaptureEntity;
import com.renverix.mate.video.db.gen.CaptureEntityDao;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.presenter.PtzControlPresenter;
import com.renverix.mate.video.net.resultView.PtzControlView;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.gesture.PanHandler;
import com.renverix.mate.video.utils.gesture.ZoomController;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.VideoPlayers;
import com.renverix.player.interfaces.OnPlayListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.MediaPlayer;

/**
 * Fragment presenter is PtzControlPresenter through the annotation; the PtzControlView callbacks
 * are empty, so no request result changes this screen.
 */
@CreatePresenter(PtzControlPresenter.class)
public class PtzNewFFPlayer extends AbstractFragment<PtzControlView, PtzControlPresenter> implements View.OnClickListener, View.OnTouchListener, PtzControlView, OnPlayListener {
    private final String TAG = "PtzNewFFPlayer";
    /**
     * Bound to the looper of the thread that builds the fragment; player callbacks post view
     * changes through it.
     */
    private final Handler mainThread = new Handler();
    View errorView;
    VideoPlayers fnPlayer;
    ImageView ivBack;
    ImageView ivClose;
    ImageView ivFullScreen;
    ImageView ivMultiScreen;
    ImageView ivPlayVideo;
    TextView ivProtocolType;
    ImageView ivRing;
    ImageView ivSetting;
    CheckBox ivStar;
    TextView ivVideoClearLevel;
    ImageView ivVoice;
    LinearLayout llBack;
    LinearLayout llVideoTop;
    LinearLayout ll_ppMic;
    LinearLayout ll_ppTime;
    ImageView mScreenshotsCloseIV;
    RelativeLayout mScreenshotsImgRellayout;
    ImageView mShowScreenshotsIV;
    RelativeLayout rlBottom;
    RelativeLayout rlClarity;
    RelativeLayout rlFullVideoQualityView;
    RelativeLayout rlVideo;
    RelativeLayout rlVideoQualityView;
    LinearLayout toggleFullQualityGroup;
    LinearLayout toggleQualityGroup;
    TextView tvDeviceName;
    TextView tvLoadFailed;
    TextView tvLoading;
    TextView tvMicTime;
    TextView tvRecoverScreen;
    TextView tv_ppTime;
    TextView tv_speed;
    RelativeLayout videoLayout;
    RelativeLayout videoNotice;
    ImageView playLoadingIv;

    private OnScreenshotsListener onScreenshotsListener;
    private OnDeviceSetListener onDeviceSetListener;
    private OnMultiPlayerListener onMultiPlayerListener;
    private OnShowAlarmListener onShowAlarmListener;
    private OnBackListener mOnBackListener;
    private String deviceName;
    private String deviceId;
    private onVoiceListener onVoiceListener;
    private onCollectionListener onCollectionListener;
    private OnHideShowListener mOnHideShowListener;
    private OnFullScreenListener onFullScreenListener;
    private OnRefreshListener onRefreshListener;
    /**
     * Gets the screenshot path that onPrepare takes three seconds after playback is ready.
     */
    private onVideoBuffing vbuffing;
    private Timer timers;
    private Timer micTimers;
    /**
     * Static, so it is shared by every instance; each ACTION_DOWN seen by onTouch overwrites it
     * with that event's X.
     */
    public static float oldX;
    /**
     * True means muted: the voice button flips it after setting volume 0, and onBuffing reapplies
     * 0 while it is true, or 50 otherwise.
     */
    private boolean volume = false;
    private boolean isFull = false;
    /**
     * Toggled by the play button; false on the first press leads to a pause, true leads to resume
     * or refresh.
     */
    private boolean isStart = false;
    /**
     * Tracks whether the top bar and bottom bar are shown; the fragment starts with them visible.
     */
    private boolean isShow = true;
    /**
     * 1 is shown as TCP, any other value as UDP, and the value is passed to
     * OnRefreshListener.refresh.
     */
    private int networkType = 0;
    /**
     * Boxed flag read with !supportTcp; setNetworkType always writes a primitive boolean, so it
     * stays non-null after its initial false.
     */
    private Boolean supportTcp = false;
    /**
     * Quality channel: 0 shows the first label, 1 the second, and any other value falls through to
     * the third.
     */
    private int sourceChannelId = 0;
    /**
     * Collection state; only the value 1 checks the star box.
     */
    private int collect = 0;
    /**
     * Set by startPlay; while it is still empty the play button asks the host to refresh instead
     * of resuming.
     */
    private String playUrl = "";
    /**
     * Elapsed seconds of the running record or talk timer; both timers write this one field, and
     * record stores its last value in the database entry.
     */
    long fTime = 0L;
    private String filePath = "";
    TextView videoQualitySuper;
    TextView videoFullQualitySuper;
    TextView videoQualityHigh;
    TextView videoFullQualityHigh;
    TextView videoQualityNormal;
    TextView videoFullQualityNormal;
    private Drawable[] micImages;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    /**
     * Creates the fragment with an empty argument bundle; every setting comes later through the
     * setters.
     */
    public static PtzNewFFPlayer newInstance() {
        Bundle args = new Bundle();
        PtzNewFFPlayer fragment = new PtzNewFFPlayer();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the notice and error panels when the stream is ready, then schedules one screenshot
     * for the buffering listener.
     */
    @Override
    public void onPrepare() {
        errorView.setVisibility(View.GONE);
        videoNotice.setVisibility(View.GONE);
        tvLoading.setText("");
        // The 3000 ms delay runs on mainThread, and vbuffing is checked when the task runs, not
        // when it is posted, so a listener set in between is still called.
        mainThread.postDelayed(() -> {
            if (vbuffing != null) {
                // The screenshot directory is built by joining the public Pictures directory and
                // the literal text into one string.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Historical";
                String s = fnPlayer.screenShot(path, deviceId);
                vbuffing.onVBuffing(s, 100);
            }
        }, 3000);
    }

    /**
     * Does nothing while fnPlayer is null, that is, before initUI has run, so playUrl is kept only
     * for a call that actually reaches the player.
     */
    public void startPlay(String url) {
        if (fnPlayer != null) {
            this.playUrl = url;
            fnPlayer.startPlay(url);
        }
    }

    /**
     * Called on each buffering update; v is shown as a whole percentage, for example 57.8 becomes
     * "57%".
     */
    @Override
    public void onBuffing(float v) {
        try {
            if (fnPlayer != null) {
                // Calls setSlave and reapplies the mute state on every buffering update, so a new
                // stream picks up the current volume; any exception here is swallowed so the
                // progress text still updates.
                fnPlayer.setSlave();
                if (volume) {
                    fnPlayer.setVolume(0);
                } else {
                    fnPlayer.setVolume(50);
                }
            }
        } catch (Exception e) {
        }
        // Posted to mainThread because the callback may not arrive on the UI thread.
        mainThread.post(() -> tvLoading.setText(((int) v) + "%"));
    }

    /**
     * Logs the code and updates views on mainThread.
     */
    @Override
    public void onError(int i) {
        LogManager.logErrorWithTag(TAG, "onError: " + i);
        mainThread.post(() -> {
            videoNotice.setVisibility(View.GONE);
            // Code -1 only hides the loading notice; every other code also shows the error panel
            // with its failure text.
            if (i != -1) {
                showPlayError("播放失败");
            }
        });
    }

    /**
     * Resumes the player whenever the fragment resumes, as the counterpart of the pause in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fnPlayer != null) {
            fnPlayer.resume();
        }
    }

    /**
     * Resets the overlays to a blank state before pausing, so nothing stale is shown on return;
     * errors are printed, not thrown.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            errorView.setVisibility(View.GONE);
            videoNotice.setVisibility(View.GONE);
            tvLoading.setText("");
            if (fnPlayer != null) {

                //暂停播放
                fnPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A recording still running is ended through record() so its file gets a database entry, and
     * then the player is released on a new background thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 播放器释放");
        try {
            // record() toggles, so calling it here while isRecording() is true takes its stop
            // branch.
            if (fnPlayer != null && fnPlayer.isRecording()) {
                record();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The release runs off the calling thread, and onDestroy returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fnPlayer != null) {
                    try {
                        fnPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    /**
     * Shows a confirm popup with the tip; confirming opens the system permission settings through
     * XXPermissions.
     */
    private void openAppDetails(String tip) {

        new XPopup.Builder(getContext()).asConfirm("温馨提示", tip + "\n请到 “权限管理” 中授予！", () -> XXPermissions.startPermissionActivity(getContext())).show();

    }


    /**
     * Flips both control bars together and reports the new state to the host with layout type 0.
     */
    private void showOrHide() {
        if (!isShow) {
            rlBottom.setVisibility(View.VISIBLE);
            llVideoTop.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
            llVideoTop.setVisibility(View.GONE);
        }
        isShow = !isShow;
        if (mOnHideShowListener != null) {
            mOnHideShowListener.hideOrShow(0, isShow);
        }
    }

    public void hideLayoutNotice() {
        if (videoNotice != null) {
            videoNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Checks videoNotice for null but then also uses errorView, so both views must already be
     * bound.
     */
    public void showLayoutNotice() {
        if (videoNotice != null) {
            errorView.setVisibility(View.GONE);
            videoNotice.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Needs initUI to have run, since no view here is null-checked.
     */
    public void showPlayError(String tip) {
        videoNotice.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        tvLoadFailed.setText(tip);
    }

    public void hidePlayError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_pzt_new_player;
    }

    /**
     * Binds all views once the framework has inflated getLayoutID().
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        initUI(getView());
    }


    /**
     * Order matters: micImages loads first, views are bound, listeners are set, and only then are
     * the field values copied in, because setters called before view creation only store their
     * values.
     */
    private void initUI(View inflate) {
        // Loads six level drawables into micImages and logs their count.
        initMic();
        fnPlayer = inflate.findViewById(R.id.ffPlayer);
        llBack = inflate.findViewById(R.id.ll_back);
        tvDeviceName = inflate.findViewById(R.id.tv_device_name);
        ivStar = inflate.findViewById(R.id.iv_star);
        ivRing = inflate.findViewById(R.id.iv_ring);
        ivMultiScreen = inflate.findViewById(R.id.iv_multi_screen);
        ivSetting = inflate.findViewById(R.id.iv_setting);
        llVideoTop = inflate.findViewById(R.id.ll_video_top);
        ivPlayVideo = inflate.findViewById(R.id.iv_play_video);
        ivProtocolType = inflate.findViewById(R.id.iv_protocol_type);
        ivVideoClearLevel = inflate.findViewById(R.id.iv_video_clear_level);
        ivVoice = inflate.findViewById(R.id.iv_voice);
        ivFullScreen = inflate.findViewById(R.id.iv_full_screen);
        tvLoading = inflate.findViewById(R.id.tv_loading);
        videoNotice = inflate.findViewById(R.id.video_notice);
        tvLoadFailed = inflate.findViewById(R.id.tv_load_failed);
        errorView = inflate.findViewById(R.id.videoError);
        videoLayout = inflate.findViewById(R.id.video_layout);
        rlVideo = inflate.findViewById(R.id.rl_video);
        rlBottom = inflate.findViewById(R.id.rl_bottom);
        ivClose = inflate.findViewById(R.id.iv_close);
        rlClarity = inflate.findViewById(R.id.rl_clarity);
        toggleQualityGroup = inflate.findViewById(R.id.toggle_quality_group);
        ll_ppTime = inflate.findViewById(R.id.pp_time);
        tv_ppTime = inflate.findViewById(R.id.tv_time);
        ll_ppMic = inflate.findViewById(R.id.pp_mic);
        tvMicTime = inflate.findViewById(R.id.tv_mic_time);//对讲时间
        tv_speed = inflate.findViewById(R.id.tv_speed);
        mScreenshotsImgRellayout = inflate.findViewById(R.id.screenshots_img_rellayout);
        mShowScreenshotsIV = inflate.findViewById(R.id.iv_show_screenshots);
        mScreenshotsCloseIV = inflate.findViewById(R.id.iv_screenshots_close);
        rlVideoQualityView = inflate.findViewById(R.id.rl_video_quality_view);
        rlFullVideoQualityView = inflate.findViewById(R.id.rl_full_video_quality_view);

        toggleFullQualityGroup = inflate.findViewById(R.id.toggle_full_quality_group);
        videoFullQualitySuper = inflate.findViewById(R.id.video_full_quality_super);
        videoQualitySuper = inflate.findViewById(R.id.video_quality_super);
        videoFullQualityHigh = inflate.findViewById(R.id.video_full_quality_high);
        videoQualityHigh = inflate.findViewById(R.id.video_quality_high);
        videoFullQualityNormal = inflate.findViewById(R.id.video_full_quality_normal);
        videoQualityNormal = inflate.findViewById(R.id.video_quality_normal);
        tvRecoverScreen = inflate.findViewById(R.id.tv_recover_screen);
        playLoadingIv = inflate.findViewById(R.id.play_loading);

        Glide.with(getContext())
                .load(R.mipmap.play_loading)
                .into(playLoadingIv);

        llBack.setOnClickListener(this);
        ivStar.setOnClickListener(this);
        ivRing.setOnClickListener(this);
        ivMultiScreen.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivPlayVideo.setOnClickListener(this);
        ivProtocolType.setOnClickListener(this);
        ivVideoClearLevel.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        fnPlayer.setOnClickListener(this);
        videoLayout.setOnTouchListener(this);
        ivClose.setOnClickListener(this);
        mScreenshotsCloseIV.setOnClickListener(this);
        mScreenshotsImgRellayout.setOnClickListener(this);
        videoQualitySuper.setOnClickListener(this);
        videoFullQualitySuper.setOnClickListener(this);
        videoQualityHigh.setOnClickListener(this);
        videoFullQualityHigh.setOnClickListener(this);
        videoQualityNormal.setOnClickListener(this);
        videoFullQualityNormal.setOnClickListener(this);

        // Cache value comes from preferences as a string, with "1000" when the key is absent.
        fnPlayer.setCache(SPUtils.getInstance().getString("CACHE_VALUE", "1000"));
        fnPlayer.setOnPlayListener(this);
        // networkType and deviceName here come from setNetworkType or setTitleName calls made
        // before the view existed.
        if (networkType == 1) {
            ivProtocolType.setText("TCP");
        } else {
            ivProtocolType.setText("UDP");
        }
        tvDeviceName.setText(deviceName);
        // A collect value set earlier through setCollection is applied now that the star box
        // exists.
        ivStar.setChecked(collect == 1);

        // Keeps the portrait and full-screen pickers selected in step; for example sourceChannelId
        // 5 takes the else branch and selects the third option in both.
        if (sourceChannelId == 0) {
            videoQualitySuper.setSelected(false);
            videoFullQualitySuper.setSelected(false);
            videoQualityHigh.setSelected(false);
            videoFullQualityHigh.setSelected(false);
            videoQualityNormal.setSelected(true);
            videoFullQualityNormal.setSelected(true);
            ivVideoClearLevel.setText("标清");
        } else if (sourceChannelId == 1) {
            videoQualitySuper.setSelected(false);
            videoFullQualitySuper.setSelected(false);
            videoQualityHigh.setSelected(true);
            videoFullQualityHigh.setSelected(true);
            videoQualityNormal.setSelected(false);
            videoFullQualityNormal.setSelected(false);
            ivVideoClearLevel.setText("高清");
        } else {
            videoQualitySuper.setSelected(true);
            videoFullQualitySuper.setSelected(true);
            videoQualityHigh.setSelected(false);
            videoFullQualityHigh.setSelected(false);
            videoQualityNormal.setSelected(false);
            videoFullQualityNormal.setSelected(false);
            ivVideoClearLevel.setText("超清");
        }

        // The top-quality choice is hidden in both pickers at once when UserUtils says so; the
        // selection state above is left as it is.
        if (UserUtils.isSuperQualityHidden()) {
            videoFullQualitySuper.setVisibility(View.GONE);
            videoQualitySuper.setVisibility(View.GONE);
        } else {
            videoFullQualitySuper.setVisibility(View.VISIBLE);
            videoQualitySuper.setVisibility(View.VISIBLE);
        }

        // Pinch and pan act on the player inside rlVideo.
        final ZoomController zoomController = ZoomController.create(getContext(), rlVideo, fnPlayer);
        // setFitToView(false) is passed to ZoomController before the listeners are attached.
        zoomController.setFitToView(false);
        zoomController.setScaleListener(new ZoomController.OnScaleListener() {
            @Override
            public void onScale(float scale) {
                if (isFull) {
                    tvRecoverScreen.setVisibility(View.VISIBLE);
                }
            }
        });
        zoomController.setScrollListener(new PanHandler.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isFull) {
                    tvRecoverScreen.setVisibility(View.VISIBLE);
                }
            }
        });
        // Resets zoom and pan and hides the button; the listeners above show it again on the next
        // scale or scroll in full screen.
        tvRecoverScreen.setOnClickListener(v -> {
            zoomController.reset();
            tvRecoverScreen.setVisibility(View.GONE);
        });
    }

    /**
     * Sets up the player for the given mode and registers this fragment as its play listener again
     * afterwards.
     */
    public void initPlayer(VideoPlayers.PlayType mode) {
        fnPlayer.initPlayer(mode);
        fnPlayer.setOnPlayListener(this);
    }

    /**
     * Needs tvDeviceName bound, because it is used without a null check.
     */
    public void updateView(GetDistricDeviceTreeBean.DataBean.IpcNodesBean dataBean) {
        deviceName = dataBean.getDeviceName();
        tvDeviceName.setText(deviceName);
    }

    public void setSpeed(String speed) {
        if (tv_speed != null) {
            tv_speed.setText(speed);
        }
    }

    /**
     * Stops the player and prints any exception instead of throwing it.
     */
    public void stop() {
        if (fnPlayer != null) {
            try {
                fnPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the player synchronously on the calling thread, unlike the background release in
     * onDestroy.
     */
    public void release() {
        if (fnPlayer != null) {
            try {
                fnPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestSuccess(BaseBean baseBean) {

    }

    @Override
    public void startRequest() {

    }

    @Override
    public void requestFailed(String msg) {

    }

    /**
     * getDrawable needs the fragment attached to a context, so this is called from initUI.
     */
    private void initMic() {
        this.micImages = new Drawable[]{
                this.getResources().getDrawable(R.drawable.volume_bg),
                this.getResources().getDrawable(R.drawable.volume_light1),
                this.getResources().getDrawable(R.drawable.volume_light2),
                this.getResources().getDrawable(R.drawable.volume_light3),
                this.getResources().getDrawable(R.drawable.volume_light4),
                this.getResources().getDrawable(R.drawable.volume_light5)};
        Log.e(TAG, "initMic: " + micImages.length);
    }

    /**
     * Dispatches every click registered in initUI by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles pause and play: when isStart is false it pauses through initStopStatus, and
            // when it is true it resumes or asks the host to refresh.
            case R.id.iv_play_video: {
                //开始播放
                if (!isStart) {
                    initStopStatus();
                } else {
                    ivPlayVideo.setImageResource(R.drawable.ic_start_play);
                    // With a known URL the paused player is resumed; without one, refresh gets the
                    // current channel and protocol so the host can start a new stream.
                    if (!StringUtils.isEmpty(playUrl)) {
                        fnPlayer.resume();
                    } else {
                        if (onRefreshListener != null) {
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                    }
                    tv_speed.setVisibility(View.VISIBLE);
                }
                isStart = !isStart;
                break;
            }
            // Closing the snapshot preview resets its image to the default placeholder.
            case R.id.iv_screenshots_close: {
                mShowScreenshotsIV.setImageResource(R.mipmap.player_img_default);
                mScreenshotsImgRellayout.setVisibility(View.GONE);
                break;
            }
            // onScreenshotsListener is called without a null check, so a host that shows this
            // preview must set that listener first.
            case R.id.screenshots_img_rellayout: {
                mShowScreenshotsIV.setImageResource(R.mipmap.player_img_default);
                mScreenshotsImgRellayout.setVisibility(View.GONE);
                onScreenshotsListener.onScreenshots();
                break;
            }
            case R.id.iv_multi_screen: {//多屏
                if (onMultiPlayerListener != null) {
                    onMultiPlayerListener.onMultiPlayer();
                }
                break;
            }
            case R.id.iv_close: {
                llVideoTop.setVisibility(View.VISIBLE);
                rlClarity.setVisibility(View.GONE);
                break;
            }
            // Every quality case selects the same option in both pickers, hides both panels and
            // sets the label.
            case R.id.video_quality_super: {
                videoQualitySuper.setSelected(true);
                videoFullQualitySuper.setSelected(true);
                videoQualityHigh.setSelected(false);
                videoFullQualityHigh.setSelected(false);
                videoQualityNormal.setSelected(false);
                videoFullQualityNormal.setSelected(false);
                // sourceChannelId is changed and stored under "video_player_quality" only when a
                // refresh listener exists; without one only the selection and the label change.
                if (onRefreshListener != null) {
                    sourceChannelId = 2;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                // Hides both pickers whatever the orientation, because only one of them is visible
                // at a time.
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("超清");
                break;
            }
            // Handles the full-screen picker's copy of the first quality option and leaves exactly
            // the same state as the portrait one.
            case R.id.video_full_quality_super: {
                videoQualitySuper.setSelected(true);
                videoFullQualitySuper.setSelected(true);
                videoQualityHigh.setSelected(false);
                videoFullQualityHigh.setSelected(false);
                videoQualityNormal.setSelected(false);
                videoFullQualityNormal.setSelected(false);
                if (onRefreshListener != null) {
                    sourceChannelId = 2;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("超清");
                break;
            }
            case R.id.video_quality_high: {
                videoQualitySuper.setSelected(false);
                videoFullQualitySuper.setSelected(false);
                videoQualityHigh.setSelected(true);
                videoFullQualityHigh.setSelected(true);
                videoQualityNormal.setSelected(false);
                videoFullQualityNormal.setSelected(false);
                if (onRefreshListener != null) {
                    sourceChannelId = 1;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("高清");
                break;
            }
            case R.id.video_full_quality_high: {
                videoQualitySuper.setSelected(false);
                videoFullQualitySuper.setSelected(false);
                videoQualityHigh.setSelected(true);
                videoFullQualityHigh.setSelected(true);
                videoQualityNormal.setSelected(false);
                videoFullQualityNormal.setSelected(false);
                if (onRefreshListener != null) {
                    sourceChannelId = 1;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("高清");
                break;
            }
            case R.id.video_quality_normal: {
                videoQualitySuper.setSelected(false);
                videoFullQualitySuper.setSelected(false);
                videoQualityHigh.setSelected(false);
                videoFullQualityHigh.setSelected(false);
                videoQualityNormal.setSelected(true);
                videoFullQualityNormal.setSelected(true);
                if (onRefreshListener != null) {
                    sourceChannelId = 0;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("标清");
                break;
            }
            case R.id.video_full_quality_normal: {
                videoQualitySuper.setSelected(false);
                videoFullQualitySuper.setSelected(false);
                videoQualityHigh.setSelected(false);
                videoFullQualityHigh.setSelected(false);
                videoQualityNormal.setSelected(true);
                videoFullQualityNormal.setSelected(true);
                if (onRefreshListener != null) {
                    sourceChannelId = 0;
                    SPUtils.getInstance().put("video_player_quality", sourceChannelId);
                    onRefreshListener.refresh(sourceChannelId, networkType);
                }
                rlVideoQualityView.setVisibility(View.GONE);
                rlFullVideoQualityView.setVisibility(View.GONE);
                ivVideoClearLevel.setText("标清");
                break;
            }
            // Switching to UDP is always allowed; switching to TCP needs supportTcp, otherwise a
            // toast is shown and networkType stays 0.
            case R.id.iv_protocol_type:
                if (onRefreshListener != null) {
                    //改变推流协议
                    if (networkType == 1) {//tcp->udp
                        networkType = 0;
                        ivProtocolType.setText("UDP");
                        onRefreshListener.refresh(sourceChannelId, networkType);
                    } else {
                        // Auto-unboxes the Boolean field.
                        if (!supportTcp) {
                            ToastUtils2.showText("当前设备不支持Tcp推流协议！");
                        } else {//udp->tcp
                            networkType = 1;
                            ivProtocolType.setText("TCP");
                            onRefreshListener.refresh(sourceChannelId, networkType);
                        }
                    }
                }
                break;
            case R.id.iv_star:
                if (onCollectionListener != null) {
                    onCollectionListener.collectionListener(ivStar);
                }
                break;
            // Replaces the top bar with the clarity panel and picks the picker that fits the
            // requested orientation.
            case R.id.iv_video_clear_level: {
                llVideoTop.setVisibility(View.GONE);
                rlClarity.setVisibility(View.VISIBLE);
                // Checks the requested orientation, not the current one; in landscape the host is
                // also told to hide its own layout with type 1.
                if (getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) { //横屏
                    rlVideoQualityView.setVisibility(View.GONE);
                    rlFullVideoQualityView.setVisibility(View.VISIBLE);

                    if (mOnHideShowListener != null) {
                        mOnHideShowListener.hideOrShow(1, false);
                    }
                } else {//竖屏
                    rlVideoQualityView.setVisibility(View.VISIBLE);
                    rlFullVideoQualityView.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.iv_ring:
                if (onShowAlarmListener != null) {
                    onShowAlarmListener.showAlarm();
                }
                break;
            // Reads the field volume as the mute state: false means sound is on, so this press
            // mutes.
            case R.id.iv_voice:
                //静音
                if (!volume) {
                    ivVoice.setImageResource(R.drawable.voice_mute);
                    if (onVoiceListener != null) {
                        onVoiceListener.onVice(0);
                    }
                    if (fnPlayer != null) {
                        fnPlayer.setVolume(0);
                    }
                } else {
                    ivVoice.setImageResource(R.drawable.voice_icon);
                    // This local int hides the boolean field only inside this block; the stored
                    // "currentAudio" is used unless it is 0, so 30 gives 30, while 0 or an absent
                    // key gives 50.
                    int volume = 50;
                    if (SPUtils.getInstance().getInt("currentAudio", 50) != 0) {
                        volume = SPUtils.getInstance().getInt("currentAudio", 50);
                    }
                    Log.e(TAG, "onVice111: " + volume);

                    if (onVoiceListener != null) {
                        onVoiceListener.onVice(volume);
                    }
                    if (fnPlayer != null) {
                        fnPlayer.setVolume(volume);
                    }
                }
                // Outside the else block the name refers to the boolean field again, which flips
                // the mute state.
                volume = !volume;
                break;
            // In landscape the press goes to the full-screen listener and shows the full-screen
            // button, without flipping isFull; in portrait it goes to the back listener or
            // finishes the activity.
            case R.id.ll_back: {
                if (getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) { //横屏
                    if (onFullScreenListener != null) {
                        ivFullScreen.setVisibility(View.VISIBLE);
                        onFullScreenListener.fullScreen();
                    }
                } else {//竖屏
                    if (mOnBackListener != null) {
                        mOnBackListener.back();
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            }
            case R.id.iv_setting: {
                if (onDeviceSetListener != null) {
                    onDeviceSetListener.onDeviceSet();
                }

                break;
            }
            // isFull and the icon change only when a full-screen listener is set, so with no
            // listener the press does nothing.
            case R.id.iv_full_screen:
                //改变全屏
                if (onFullScreenListener != null) {
                    onFullScreenListener.fullScreen();
                    isFull = !isFull;
                    if (isFull) {
                        ivFullScreen.setImageResource(R.mipmap.icon_back_full_screen);
                    } else {
                        ivFullScreen.setImageResource(R.mipmap.icon_full_screen);
                    }

                }
                break;
        }
    }


    /**
     * Shows the pause icon and the speed text; it does not change isStart or the player.
     */
    public void initPlayStatus() {
        ivPlayVideo.setImageResource(R.drawable.ic_start_play);
        tv_speed.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the play icon, pauses the player and hides the speed text while keeping its space.
     */
    public void initStopStatus() {
        ivPlayVideo.setImageResource(R.drawable.play);
        if (fnPlayer != null) {
            fnPlayer.pause();
        }

        tv_speed.setVisibility(View.INVISIBLE);
    }

    /**
     * isNotice true clears and hides the preview, while false loads the image at path into it with
     * Glide.
     */
    public void screenShots(boolean isNotice, String path) {
        if (mScreenshotsImgRellayout != null) {
            if (!isNotice) {
                Glide.with(getActivity()).load(path).into(mShowScreenshotsIV);
                mScreenshotsImgRellayout.setVisibility(View.VISIBLE);
            } else {
                mShowScreenshotsIV.setImageResource(R.mipmap.player_img_default);
                mScreenshotsImgRellayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Runs on mainThread; the visibility check on ll_ppMic keeps repeated calls with the same
     * isTalk from starting a second timer or cancelling twice.
     */
    public void micShow(final boolean isTalk, double decibel) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + isTalk);
                //录音
                if (isTalk && ll_ppMic.getVisibility() == View.GONE) {
                    ll_ppMic.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    try {
                        fTime = 0;
                        // Created inside a mainThread runnable, so it delivers the Timer thread's
                        // messages on that looper, where tvMicTime can be updated.
                        Handler startTimehandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (tvMicTime != null) {
                                    tvMicTime.setText((String) msg.obj);
                                }
                            }
                        };

                        // Elapsed time is measured from elapsedRealtime, so wall-clock changes
                        // don't affect it.
                        final long baseTimer = SystemClock.elapsedRealtime();
                        micTimers = new Timer("对讲计时");
                        micTimers.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // Whole seconds since start, split into two-digit fields; for
                                // example 3725 s gives 01:02:05, since 3725/3600 = 1, 125/60 = 2
                                // and 3725%60 = 5.
                                int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000L);
                                String hh = new DecimalFormat("00").format(time / 3600);
                                String mm = new DecimalFormat("00").format(time % 3600 / 60);
                                String ss = new DecimalFormat("00").format(time % 60);

                                String timeFormat = hh + ":" + mm + ":" + ss;
                                fTime = time;
                                Message message = new Message();
                                message.obj = timeFormat;
                                startTimehandler.sendMessage(message);
                            }
                        }, 0, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!isTalk && ll_ppMic.getVisibility() == View.VISIBLE) {
                    ll_ppMic.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                    if (micTimers != null) {
                        micTimers.cancel();
                    }
                }
            }
        });
    }

    /**
     * Throws if called before initUI has bound fnPlayer.
     */
    public MediaPlayer getMediaPlayer() {
        return fnPlayer.getMediaPlayer();
    }

    /**
     * Runs 500 ms later on the calling thread's looper. With no ids, or once the view is gone,
     * nothing changes.
     */
    public void hideSomeView(final int visibility, final int... viewIDs) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each id must exist in the fragment's view, since findViewById's result is used
                // directly.
                if (viewIDs.length == 0 || getView() == null) return;
                for (int id : viewIDs) {
                    getView().findViewById(id).setVisibility(visibility);
                }
            }
        }, 500);
    }

    /**
     * Toggles recording: the first call starts it with a timer shown in place of the bottom bar,
     * and the next call stops it and registers new files in the database.
     */
    public void record() {
        // Without both storage permissions a popup asks for them, and the same start or stop logic
        // runs in its granted callback.
        if (!XXPermissions.isGranted(getContext(), Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            new XPopup.Builder(getContext()).dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("录制已取消");
                        }

                        @Override
                        public void grantedPermissions() {
                            try {
                                // The player's recording state, not a field here, decides between
                                // start and stop.
                                if (!fnPlayer.isRecording()) {
                                    fTime = 0;
                                    Log.e(TAG, "onGranted123: 开始录制");
                                    ll_ppTime.setVisibility(View.VISIBLE);
                                    rlBottom.setVisibility(View.GONE);
                                    fnPlayer.record();
                                    // A plain Handler() uses the looper of the thread running this
                                    // callback, and the Timer thread sends the formatted time to
                                    // it.
                                    Handler startTimehandler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (tv_ppTime != null) {
                                                tv_ppTime.setText((String) msg.obj);
                                            }
                                        }
                                    };

                                    final long baseTimer = SystemClock.elapsedRealtime();
                                    timers = new Timer("录像计时");
                                    // Fires at once and then every 1000 ms, updating fTime and the
                                    // label with the elapsed recording time.
                                    timers.scheduleAtFixedRate(new TimerTask() {
                                        @Override
                                        public void run() {
                                            int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000L);
                                            String hh = new DecimalFormat("00").format(time / 3600);
                                            String mm = new DecimalFormat("00").format(time % 3600 / 60);
                                            String ss = new DecimalFormat("00").format(time % 60);

                                            String timeFormat = hh + ":" + mm + ":" + ss;
                                            fTime = time;
                                            Message message = new Message();
                                            message.obj = timeFormat;
                                            startTimehandler.sendMessage(message);
                                        }
                                    }, 0, 1000);

                                } else {
                                    Log.e(TAG, "onGranted: 结束录制");
                                    fnPlayer.record();
                                    ll_ppTime.setVisibility(View.GONE);
                                    rlBottom.setVisibility(View.VISIBLE);
                                    timers.cancel();
                                    // Both directories under the app's first DCIM external-files
                                    // dir are created if absent; only video_record is scanned
                                    // afterwards.
                                    String path = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_record";
                                    String path2 = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_record2";
                                    if (!new File(path).exists()) {
                                        new File(path).mkdirs();
                                    }
                                    if (!new File(path2).exists()) {
                                        new File(path2).mkdirs();
                                    }
                                    // The file names are listed now, when recording stops, and the
                                    // delayed task below checks only that snapshot of names.
                                    ArrayList<String> finalVecFile = UserUtils.listFileNames(path);
                                    // Waits 2000 ms on this thread's looper before checking the
                                    // database for the listed files.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (final String fName : finalVecFile) {
                                                // The lookup by name uses unique(), so a name
                                                // already present skips the insert; files with no
                                                // entry are inserted.
                                                final CaptureEntity captureEntity = App.getInstance().getDaoSession().getCaptureEntityDao().queryBuilder().where(CaptureEntityDao.Properties.name.eq(fName)).unique();
                                                if (captureEntity == null) {
                                                    File file = new File(path + "/" + fName);
                                                    new AsyncTask<Void, Void, Void>() {
                                                        @Override
                                                        protected Void doInBackground(final Void... params) {
                                                            // Runs on an AsyncTask thread and stores the full
                                                            // path, the last-modified date as yyyy-MM-dd, the
                                                            // size as int, the name, fTime at insert time, and
                                                            // the "video/mp4" type.
                                                            App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, path + "/" + fName, TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), fName, fTime, "video/mp4", false, deviceName, UserUtils.getUserName()));
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(Void aVoid) {
                                                            super.onPostExecute(aVoid);
                                                            Log.e(TAG, "onGranted:111111 " + path + "/" + fName);
                                                        }
                                                    }.execute();
                                                }
                                            }
                                        }
                                    }, 2000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
                    .show();
        } else {
            // Same start and stop logic as the granted callback above, run directly when
            // permission is already held.
            try {
                Log.e(TAG, "record: " + fnPlayer.isRecording(), null);
                if (!fnPlayer.isRecording()) {
                    fTime = 0;
                    Log.e(TAG, "onGranted: 开始录制");
                    ll_ppTime.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                    fnPlayer.record();
                    // Bound to the looper of the thread that calls record(), so that thread must
                    // have one.
                    Handler startTimehandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (tv_ppTime != null) {
                                tv_ppTime.setText((String) msg.obj);
                            }
                        }
                    };

                    // Base time for the recording timer; see the worked format example in micShow.
                    final long baseTimer = SystemClock.elapsedRealtime();
                    timers = new Timer("录像计时");
                    timers.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Integer division drops the fraction, so 1999 ms counts as 1 second.
                            int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000L);
                            String hh = new DecimalFormat("00").format(time / 3600);
                            String mm = new DecimalFormat("00").format(time % 3600 / 60);
                            String ss = new DecimalFormat("00").format(time % 60);

                            String timeFormat = hh + ":" + mm + ":" + ss;
                            fTime = time;
                            Message message = new Message();
                            message.obj = timeFormat;
                            startTimehandler.sendMessage(message);
                        }
                    }, 0, 1000);

                } else {
                    Log.e(TAG, "onGranted: 结束录制");
                    fnPlayer.record();
                    ll_ppTime.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                    // This cancels the recording Timer held in timers. The talk timer in
                    // micShow is kept in micTimers.
                    timers.cancel();


                    // Same folder layout as the permission branch: only video_record is scanned,
                    // and video_record2 is only created.
                    String path = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_record";
                    String path2 = ContextCompat.getExternalFilesDirs(App.getInstance(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_record2";
                    if (!new File(path).exists()) {
                        new File(path).mkdirs();
                    }
                    if (!new File(path2).exists()) {
                        new File(path2).mkdirs();
                    }
                    // Everything already in video_record is listed, so earlier files that lack a
                    // database entry also get one.
                    ArrayList<String> finalVecFile = UserUtils.listFileNames(path);
                    // The 2000 ms wait runs on the caller's looper, as in the branch above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (final String fName : finalVecFile) {
                                // Database queries here run on the Handler's thread; only the
                                // insert is moved to an AsyncTask.
                                final CaptureEntity captureEntity = App.getInstance().getDaoSession().getCaptureEntityDao().queryBuilder().where(CaptureEntityDao.Properties.name.eq(fName)).unique();
                                if (captureEntity == null) {
                                    File file = new File(path + "/" + fName);
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(final Void... params) {
                                            // fTime is read when the task runs, after the
                                            // recording timer has been cancelled.
                                            App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, path + "/" + fName, TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), fName, fTime, "video/mp4", false, deviceName, UserUtils.getUserName()));
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void aVoid) {
                                            super.onPostExecute(aVoid);
                                            Log.e(TAG, "onGranted:111111 " + path + "/" + fName);
                                        }
                                    }.execute();
                                }
                            }
                        }
                    }, 2000);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //拍照
    public String takePhoto(String picPrefix) {
        // Cleared first, so a failed or denied capture leaves it empty.
        filePath = "";
        // With permission, the player captures at once and a "JPEG" entry is inserted on the
        // calling thread, with the file's last-modified time in the slot where videos keep their
        // duration.
        if (XXPermissions.isGranted(getContext(), Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            filePath = fnPlayer.takePhoto(picPrefix, deviceName, UserUtils.getUserName());
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, filePath, TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), UserUtils.getFileName(filePath), file.lastModified(), "JPEG", false, deviceName, UserUtils.getUserName()));
            }
            return filePath;
        } else {
            // Without permission a popup is shown, and its granted callback captures and inserts
            // the same kind of entry.
            new XPopup.Builder(getContext()).dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("截图已取消");
                        }

                        @Override
                        public void grantedPermissions() {
                            filePath = fnPlayer.takePhoto(picPrefix, deviceName, UserUtils.getUserName());
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, filePath, TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), UserUtils.getFileName(filePath), file.lastModified(), "JPEG", false, deviceName, UserUtils.getUserName()));
                            }
                        }
                    }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
                    .show();
            // Returns filePath as it stands once the popup is shown; the granted callback sets the
            // field whenever it runs.
            return filePath;
        }
    }

    /**
     * Registered only on videoLayout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each ACTION_DOWN records its X, whatever view it came from.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下
            oldX = event.getX();
        }
        switch (v.getId()) {
            case R.id.video_layout:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrHide();
                    if (rlClarity.getVisibility() == View.VISIBLE) {
                        rlClarity.setVisibility(View.GONE);
                    }
                    break;
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so later touch handling, including the zoom
        // controller's, still gets it.
        return false;
    }


    public void setOnVoiceListener(PtzNewFFPlayer.onVoiceListener onVoiceListener) {
        this.onVoiceListener = onVoiceListener;
    }

    public void setOnHideShowListener(OnHideShowListener onHideShowListener) {
        mOnHideShowListener = onHideShowListener;
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setBuffing(onVideoBuffing vbuffing) {
        this.vbuffing = vbuffing;
    }

    /**
     * Returns this so the call can be chained, for example after newInstance().
     */
    public PtzNewFFPlayer setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    public void setOnCollectionListener(PtzNewFFPlayer.onCollectionListener onCollectionListener) {
        this.onCollectionListener = onCollectionListener;
    }

    /**
     * Stores the value and updates the star box only if it exists; otherwise initUI applies it.
     */
    public void setCollection(int collection) {
        this.collect = collection;
        if (ivStar != null) {
            ivStar.setChecked(collection == 1);
        }
    }

    public void setOnShowAlarmListener(OnShowAlarmListener onShowAlarmListener) {
        this.onShowAlarmListener = onShowAlarmListener;
    }

    public void setOnMultiPlayerListener(OnMultiPlayerListener onMultiPlayerListener) {
        this.onMultiPlayerListener = onMultiPlayerListener;
    }

    public void setOnDeviceSetListener(OnDeviceSetListener onDeviceSetListener) {
        this.onDeviceSetListener = onDeviceSetListener;
    }

    public void setOnScreenshotsListener(OnScreenshotsListener onScreenshotsListener) {
        this.onScreenshotsListener = onScreenshotsListener;
    }

    /**
     * Safe to call before or after view creation: it always stores the fields and updates the
     * title only if it is bound; the protocol label is not refreshed here.
     */
    public void setNetworkType(String deviceName, int networkType, boolean supportTcp) {
        Log.e(TAG, "setNetworkType: " + networkType);
        this.networkType = networkType;
        this.deviceName = deviceName;
        this.supportTcp = supportTcp;
        if (tvDeviceName != null) {
            tvDeviceName.setText(this.deviceName);
        }
    }

    public void setTitleName(String deviceName) {
        this.deviceName = deviceName;
        if (tvDeviceName != null) {
            tvDeviceName.setText(this.deviceName);
        }
    }

    /**
     * Updates only the label if it exists; the picker selection is set from this field in initUI.
     */
    public void setSourceChannelId(int sourceChannelId) {
        this.sourceChannelId = sourceChannelId;

        if (ivVideoClearLevel != null) {
            if (sourceChannelId == 0) {
                ivVideoClearLevel.setText("标清");
            } else if (sourceChannelId == 1) {
                ivVideoClearLevel.setText("高清");
            } else {
                ivVideoClearLevel.setText("超清");
            }
        }

    }

    /**
     * Reports false until the player view is bound.
     */
    public boolean isPlaying() {
        if (fnPlayer != null) {
            return fnPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Sets the player volume and icon, with 0 showing the mute icon; the volume flag used by the
     * voice button and onBuffing is not changed.
     */
    public void setVolumeChange(int value) {
        try {
            if (fnPlayer != null) {
                fnPlayer.setVolume(value);
                if (value == 0) {
                    ivVoice.setImageResource(R.drawable.voice_mute);
                } else {
                    ivVoice.setImageResource(R.drawable.voice_icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same orientation branching as the back button in onClick, for hosts that handle the system
     * back press.
     */
    public void goBack() {
        if (getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) { //横屏
            if (onFullScreenListener != null) {
                ivFullScreen.setVisibility(View.VISIBLE);
                onFullScreenListener.fullScreen();
            }
        } else {//竖屏
            if (mOnBackListener != null) {
                mOnBackListener.back();
            } else {
                getActivity().finish();
            }
        }
    }


    @Override
    public void onPlaying(int frames, int decode) {

    }

    /**
     * onVice receives 0 when muting, or the restored volume when unmuting.
     */
    public interface onVoiceListener {
        void onVice(int progress);
    }

    public interface OnFullScreenListener {
        void fullScreen();
    }

    /**
     * layoutType is 0 from the control-bar toggle and 1 when the landscape clarity panel opens.
     */
    public interface OnHideShowListener {
        void hideOrShow(int layoutType, boolean isShow);
    }

    /**
     * Receives the screenshot path from onPrepare together with 100.
     */
    public interface onVideoBuffing {
        void onVBuffing(String rul, float data);
    }


    /**
     * channel is the sourceChannelId used here (0, 1 or 2) and networkType is 1 for TCP, 0 for
     * UDP.
     */
    public interface OnRefreshListener {
        void refresh(int channel, int networkType);
    }

    /**
     * Gets the star CheckBox itself, so the host can read or reset its checked state.
     */
    public interface onCollectionListener {
        void collectionListener(CheckBox checkBox);
    }

    public interface OnShowAlarmListener {
        void showAlarm();
    }

    public interface OnMultiPlayerListener {
        void onMultiPlayer();
    }

    public interface OnDeviceSetListener {
        void onDeviceSet();
    }

    public interface OnBackListener {
        void back();
    }

    public interface OnScreenshotsListener {
        void onScreenshots();
    }
}
