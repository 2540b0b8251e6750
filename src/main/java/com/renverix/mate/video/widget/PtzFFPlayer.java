/*
 * Hosts a live camera stream in a fragment and lets the user steer the camera with pan, tilt and
 * zoom buttons, record, take snapshots and switch the stream between TCP and UDP. The VideoPlayers
 * view does the playing and sends prepare, buffering and error callbacks back here, which update
 * the loading overlay. Holding a direction or zoom button sends a control request through the
 * presenter, and releasing it sends a stop request. Answers come back through requestSuccess and
 * requestFailed. Refresh, full screen, alarm, small-window and double-tap actions are passed to
 * listeners that the host sets.
 */
package com.renverix.mate.video.widget;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.presenter.PtzControlPresenter;
import com.renverix.mate.video.net.resultView.PtzControlView;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.VideoPlayers;
import com.renverix.player.interfaces.OnPlayListener;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 云台播放器
 */
@CreatePresenter(PtzControlPresenter.class)
public class PtzFFPlayer extends AbstractFragment<PtzControlView, PtzControlPresenter> implements View.OnClickListener, View.OnTouchListener, PtzControlView, OnPlayListener {

    private RelativeLayout layoutNotice;
    private RelativeLayout layoutSetFullScreen;
    private RelativeLayout layoutControl;
    private LinearLayout layoutRecord;
    private LinearLayout layoutRefresh;
    private View rlCapture;
    private TextView tvLoadFailed;
    private TextView tvLoading;
    private ImageView setFullScreenIview;
    private TextView tcpTview;
    private TextView alarmTview;
    private ImageView upView;
    private ImageView leftView;
    private ImageView rightView;
    private ImageView downView;
    private ImageView btZoomIn;
    private ImageView btZoomOut;
    private Button btRecord;
    private ImageView imageRedPoint;
    private ImageView imageRecord;

    /**
     * Player view found in initUI; every playback, recording, snapshot and volume call goes
     * through it.
     */
    private VideoPlayers ffPlayer;

    private String deviceId;
    private String deviceNum;
    private final String TAG = "PtzFFPlayer";
    /**
     * Built with the no-argument Handler, so it runs tasks on the looper of the thread that
     * creates the fragment. It carries the loading text updates, the delayed snapshot and the
     * recording blink, and onDestroy clears all of them.
     */
    private final Handler mainThread = new Handler();

    private OnFullScreenListener onFullScreenListener;
    private OnSmallWindowClickListener onSmallWindowClickListener;
    private OnRefreshListener onRefreshListener;
    private OnShowAlarmListener onShowAlarmListener;
    private OnDoubleClickListener onDoubleClickListener;

    /**
     * Always "false"; passed to cloudControlRequest with each control request.
     */
    private final String isForceCtrl = "false";
    /**
     * Both flags start true and are read only by showOrHide; the setters can only turn them off.
     */
    private boolean isSupportPtz = true;
    private boolean isSupportZoom = true;

    private boolean isVtwo = false;

    /**
     * True while the control overlays are shown; showOrHide flips it and onTouch forces it back to
     * false.
     */
    private boolean isShow;
    /**
     * When true, a tap on the video toggles the overlays; when false, taps are counted for
     * double-tap detection instead.
     */
    private boolean canClick = true;
    /**
     * firClick and secClick hold System.currentTimeMillis() stamps of the first and second counted
     * tap; interval is the double-tap window in milliseconds.
     */
    private long firClick = 0;
    private long secClick = 0;
    private final int interval = 1000;
    /**
     * Number of taps counted so far, either 0, 1 or 2, reset after a double tap.
     */
    int count1 = 0;
    /**
     * Position handed back unchanged to OnDoubleClickListener.doubleClick.
     */
    private int pos;
    /**
     * 1 labels the stream TCP, and any other value labels it UDP; the value is also passed to
     * OnRefreshListener.refresh.
     */
    private int networkType = 0;
    /**
     * When true, each buffering callback sets the player volume to 0, otherwise to 50; setVolume
     * writes it from a parameter named mute.
     */
    private boolean volume = true;
    private boolean isPause;
    /**
     * Blink phase of the recording red dot, reset to false when a recording starts.
     */
    private boolean isHide;
    /**
     * The current blink task, kept so that stopping a recording or onPause can remove it from
     * mainThread.
     */
    private Runnable runnable;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_pzt_player;
    }

    @Override
    public void startRequest() {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // getView() is already set at this point, so initUI can look up every child view.
        initUI(getView());
    }

    private void initUI(View view) {
        ffPlayer = view.findViewById(R.id.ffPlayer);
        RelativeLayout videoLayout = view.findViewById(R.id.video_layout);
        videoLayout.setOnClickListener(this);
        layoutNotice = view.findViewById(R.id.video_notice);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoadFailed = view.findViewById(R.id.tv_load_failed);
        layoutControl = view.findViewById(R.id.control_layout);
        layoutSetFullScreen = view.findViewById(R.id.layout_video_zoom);
        layoutSetFullScreen.setOnClickListener(this);
        setFullScreenIview = view.findViewById(R.id.iv_video_zoom);
        setFullScreenIview.setOnClickListener(this);
        tcpTview = view.findViewById(R.id.tv_video_tcp);
        tcpTview.setOnClickListener(this);
        alarmTview = view.findViewById(R.id.tv_video_alarm);
        alarmTview.setOnClickListener(this);
        upView = view.findViewById(R.id.up_view);
        leftView = view.findViewById(R.id.left_view);
        rightView = view.findViewById(R.id.right_view);
        downView = view.findViewById(R.id.down_view);
        btZoomIn = view.findViewById(R.id.bt_zoom_in);
        btZoomOut = view.findViewById(R.id.bt_zoom_out);
        layoutRecord = view.findViewById(R.id.ll_record);
        btRecord = view.findViewById(R.id.bt_record);
        btRecord.setOnClickListener(this);
        imageRedPoint = view.findViewById(R.id.image_red_point);
        layoutRefresh = view.findViewById(R.id.layout_video_refresh);
        ImageView ivVideoRefresh = view.findViewById(R.id.iv_video_refresh);
        ivVideoRefresh.setOnClickListener(this);
        ImageView btnTakePhoto = view.findViewById(R.id.ic_take_photo);
        btnTakePhoto.setOnClickListener(this);
        //小窗口截图图片
        ImageView imageCapture = view.findViewById(R.id.image_capture);
        //小窗口录屏图片
        imageRecord = view.findViewById(R.id.image_record);
        rlCapture = view.findViewById(R.id.rl_capture);
        rlCapture.setOnClickListener(this);
        upView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
        downView.setOnTouchListener(this);
        btZoomIn.setOnTouchListener(this);
        btZoomOut.setOnTouchListener(this);
        ffPlayer.setOnPlayListener(this);
        // Cache value read from shared preferences under "CACHE_VALUE", with "1000" as the default
        // when nothing is stored.
        ffPlayer.setCache(SPUtils.getInstance().getString("CACHE_VALUE", "1000"));
        // Label is set from networkType only here, so setNetworkType must be called before the
        // view is set up to show the right text.
        if (networkType == 1) {
            tcpTview.setText("TCP");
        } else {
            tcpTview.setText("UDP");
        }
    }

    @Override
    public void onPrepare() {
        tvLoadFailed.setVisibility(View.GONE);
        layoutNotice.setVisibility(View.GONE);
        tvLoading.setText("");
        // The 3000 ms delay gives the stream time to show frames before screenShot runs. The path
        // is the public Pictures directory with "Historical" appended, and the callback is skipped
        // when no listener is set.
        mainThread.postDelayed(() -> {
            if (vbuffing != null) {
                String imgUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Historical";
                vbuffing.onVBuffing(ffPlayer.screenShot(imgUrl, deviceId));
            }
        }, 3000);
    }

    @Override
    public void onBuffing(float buffing) {
        Log.e(TAG, "onBuffing: " + System.currentTimeMillis());
        LogManager.logErrorWithTag(TAG, "buffing = " + buffing);
        if (volume) {
            ffPlayer.setVolume(0);
        } else {
            ffPlayer.setVolume(50);
        }
        // The text update is posted to mainThread and the cast truncates, so a value of 37.8 shows
        // as "37%".
        mainThread.post(() -> tvLoading.setText(((int) buffing + "%")));
    }

    @Override
    public void onPlaying(int width, int height) {

    }

    @Override
    public void onError(int error) {
        LogManager.logErrorWithTag(TAG, "onError: " + error);
        mainThread.post(() -> layoutNotice.setVisibility(View.GONE));
    }

    @Override
    public void onResume() {
        super.onResume();
        ffPlayer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ffPlayer != null && ffPlayer.isRecording()) {
            // record() toggles recording, so calling it while isRecording() is true ends the
            // recording.
            ffPlayer.record();
            mainThread.removeCallbacks(runnable);
            btRecord.setText("开始录制");
            imageRedPoint.setVisibility(View.GONE);
        }
        ffPlayer.pause();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // All pending mainThread tasks are removed before release, so the blink and the delayed
        // screenshot do not touch the released player.
        super.onDestroy();
        mainThread.removeCallbacksAndMessages(null);
        if (ffPlayer != null) {
            ffPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_zoom:
                if (onFullScreenListener != null) {
                    onFullScreenListener.fullScreen();
                }
                break;
            case R.id.bt_record:
                //录制
                if (!XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    PermissionPopup popup = new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void grantedPermissions() {
                            // Checks isRecording() again when permission arrives, so the same tap
                            // either starts or stops recording.
                            if (!ffPlayer.isRecording()) {
                                btRecord.setText("结束录制");
                                ffPlayer.record();
                                isHide = false;
                                // Blink task: the first run, one second after start, shows the dot
                                // because isHide is false. Each run flips the phase and reposts
                                // itself, so the dot alternates every 1000 ms until removed.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isHide) {
                                            imageRedPoint.setVisibility(View.GONE);
                                        } else {
                                            imageRedPoint.setVisibility(View.VISIBLE);
                                        }
                                        isHide = !isHide;
                                        mainThread.postDelayed(this, 1000L);
                                    }
                                };
                                mainThread.postDelayed(runnable, 1000L);
                            } else {
                                ffPlayer.record();
                                btRecord.setText("开始录制");
                                imageRedPoint.setVisibility(View.GONE);
                                mainThread.removeCallbacks(runnable);
                            }
                        }

                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("录像已取消");
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(popup).show();
                } else {
                    // Same toggle as the permission path, run right away when both permissions are
                    // already granted.
                    if (!ffPlayer.isRecording()) {
                        btRecord.setText("结束录制");
                        ffPlayer.record();
                        isHide = false;
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isHide) {
                                    imageRedPoint.setVisibility(View.GONE);
                                } else {
                                    imageRedPoint.setVisibility(View.VISIBLE);
                                }
                                isHide = !isHide;
                                mainThread.postDelayed(this, 1000L);
                            }
                        };
                        mainThread.postDelayed(runnable, 1000L);
                    } else {
                        // Stop path: record() ends the recording, the label returns to its start
                        // text, the dot is hidden and the blink task is removed.
                        ffPlayer.record();
                        btRecord.setText("开始录制");
                        imageRedPoint.setVisibility(View.GONE);
                        mainThread.removeCallbacks(runnable);
                    }
                }
                break;
            // Refresh passes the current networkType unchanged; nothing happens when no refresh
            // listener is set.
            case R.id.iv_video_refresh:
                if (onRefreshListener != null) {
                    onRefreshListener.refresh(networkType);
                }
                break;
            // Flips networkType between 1 and 0 and refreshes with the new value. The TCP/UDP
            // label is not updated here, and without a refresh listener the type stays as it was.
            case R.id.tv_video_tcp:
                if (onRefreshListener != null) {
                    if (networkType == 1) {
                        networkType = 0;
                    } else {
                        networkType = 1;
                    }
                    onRefreshListener.refresh(networkType);
                }
                break;
            case R.id.video_layout:
                // Double-tap tracking, used only when canClick is false. Example: a tap at t=0
                // sets count1 to 1 and firClick to 0; a tap at t=600 gives 600 < 1000, so
                // doubleClick(pos) fires and both reset.
                if (canClick) {
                    showOrHide();
                } else {
                    count1 += 1;
                    if (1 == count1) {
                        firClick = System.currentTimeMillis();
                    } else if (2 == count1) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < interval) {
                            LogUtils.e("double");
                            if (onDoubleClickListener != null) {
                                onDoubleClickListener.doubleClick(pos);
                            }
                            count1 = 0;
                            firClick = 0;
                        } else {
                            firClick = secClick;
                            count1 = 1;
                        }
                        secClick = 0;
                    }
                }
                break;
            case R.id.tv_video_alarm:
                if (onShowAlarmListener != null) {
                    onShowAlarmListener.showAlarm();
                }
                break;
            case R.id.ic_take_photo:
                //截图
                if (!XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    PermissionPopup popup = new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void grantedPermissions() {
                            ffPlayer.takePhoto("pic", deviceNum, UserUtils.getFileName());
                        }

                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("截图已取消");
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    new XPopup.Builder(getContext()).dismissOnTouchOutside(false).asCustom(popup).show();
                } else {
                    ffPlayer.takePhoto("pic", deviceNum, UserUtils.getFileName());
                }
                break;
            case R.id.rl_capture:
                // Passes imageRecord's current visibility constant (VISIBLE, INVISIBLE or GONE) so
                // the listener can tell which small-window image is shown.
                if (onSmallWindowClickListener != null) {
                    onSmallWindowClickListener.onSmallWindowClick(imageRecord.getVisibility());
                }
                break;
        }
    }

    /**
     * 跳转权限设置界面
     */
    private void openAppDetails(String warn) {
        new XPopup.Builder(getContext()).asConfirm("温馨提示", warn + "\n请到 “权限管理” 中授予！",
                () -> XXPermissions.startPermissionActivity(getContext())).show();
    }

    /**
     * Toggles the overlay set. On show, zoom and direction buttons become INVISIBLE rather than
     * GONE when unsupported, which keeps their space in the layout. The hide branch changes only
     * the four containers.
     */
    private void showOrHide() {
        if (!isShow) {
            if (!isSupportZoom) {
                btZoomIn.setVisibility(View.INVISIBLE);
                btZoomOut.setVisibility(View.INVISIBLE);
            } else {
                btZoomIn.setVisibility(View.VISIBLE);
                btZoomOut.setVisibility(View.VISIBLE);
            }
            layoutSetFullScreen.setVisibility(View.VISIBLE);
            layoutControl.setVisibility(View.VISIBLE);
            layoutRecord.setVisibility(View.VISIBLE);
            layoutRefresh.setVisibility(View.VISIBLE);
            if (!isSupportPtz) {
                upView.setVisibility(View.INVISIBLE);
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                downView.setVisibility(View.INVISIBLE);
            } else {
                upView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                downView.setVisibility(View.VISIBLE);
            }
        } else {
            layoutSetFullScreen.setVisibility(View.GONE);
            layoutControl.setVisibility(View.GONE);
            layoutRecord.setVisibility(View.GONE);
            layoutRefresh.setVisibility(View.GONE);
        }
        isShow = !isShow;
    }

    /**
     * Null check lets hosts call this before the view is set up; the notice hides and the failed
     * text shows.
     */
    public void hideLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.GONE);
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opposite of hideLayoutNotice: the notice shows and the failed text hides, again doing
     * nothing before the view exists.
     */
    public void showLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.VISIBLE);
            tvLoadFailed.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Resetting isShow means the next tap on the video runs the show branch of showOrHide.
        isShow = false;
        if (v.getId() == R.id.bt_zoom_out) {
            touch(event, "1");
        } else if (v.getId() == R.id.bt_zoom_in) {
            touch(event, "2");
        } else if (v.getId() == R.id.up_view) {
            touch(event, "3");
        } else if (v.getId() == R.id.down_view) {
            touch(event, "4");
        } else if (v.getId() == R.id.left_view) {
            touch(event, "5");
        } else if (v.getId() == R.id.right_view) {
            touch(event, "6");
        }
        // Returning true consumes every event, so the DOWN and UP pair always reach this listener.
        return true;
    }

    private void touch(MotionEvent event, String operatorType) {
        // A press sends the operation and a release sends "0". Other actions, such as move or
        // cancel, send nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloudControlRequest(operatorType, isForceCtrl);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            cloudControlRequest("0", isForceCtrl);
        }
    }

    /**
     * Each request carries the device number, the operation code and a fixed speed of 50, with the
     * user token. The presenter's interruptHttp runs first on every call.
     */
    private void cloudControlRequest(String operatorType, String isForceCtrl) {
        getMvpPresenter().interruptHttp();
        Map<String, String> params = new HashMap<>();
        params.put("deviceNum", deviceNum);
        params.put("operatorType", operatorType);
        params.put("speed", String.valueOf(50));
        getMvpPresenter().ptzControlRequest(UserUtils.getToken(), params);
    }

    @Override
    public void requestSuccess(BaseBean response) {
        if (response == null) {
            return;
        }
        String code = response.getCode();
        if (!TextUtils.equals("0", code)) {
            LogManager.logError("云台操作失败: " + response.getMsg());
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, "云台操作失败",
                    SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void requestFailed(String message) {
        LogManager.logError("云台操作失败: " + message);
        ToastUtils2.showText("云台操作失败");
    }

    /**
     * 设置设备编号
     */
    public void setDeviceNum(String deviceId) {
        this.deviceNum = deviceId;
    }

    public void setVtwo(boolean vtwo) {
        isVtwo = vtwo;
    }

    /**
     * Only 0 changes the flag, and it turns PTZ off; no value turns it back on once cleared.
     * setSupportZoom works the same way.
     */
    public void setSupportPtz(int supportPtz) {
        if (supportPtz == 0) {
            isSupportPtz = false;
        }
    }


    public void setSupportZoom(int supportZoom) {
        if (supportZoom == 0) {
            isSupportZoom = false;
        }
    }

    /**
     * Ignored when called before initUI has found the player view.
     */
    public void startPlay(String url) {
        Log.e(TAG, "startPlay: " + url);
        if (ffPlayer != null) {
            Log.e(TAG, "startPlay1: " + url);
            ffPlayer.startPlay(url);
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnSmallWindowClickListener(OnSmallWindowClickListener onSmallWindowClickListener) {
        this.onSmallWindowClickListener = onSmallWindowClickListener;
    }

    /**
     * Returns this so the call can be chained.
     */
    public PtzFFPlayer setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    public void setOnShowAlarmListener(OnShowAlarmListener onShowAlarmListener) {
        this.onShowAlarmListener = onShowAlarmListener;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Stores the flag that onBuffing reads, so the volume changes on the next buffering update
     * rather than at once.
     */
    public void setVolume(Boolean mute) {
        volume = mute;
    }

    /**
     * Sets the player volume straight away, unlike setVolume, and does nothing before the player
     * view exists.
     */
    public void setVolumeChange(int value) {
        if (ffPlayer != null) {
            ffPlayer.setVolume(value);
        }
    }

    public boolean getVolume() {
        return volume;
    }

    private onVideoBuffing vbuffing;

    public void setBuffing(onVideoBuffing vbuffing) {
        this.vbuffing = vbuffing;
    }

    /**
     * Gets the screenshot result that onPrepare produces three seconds after playback is ready.
     */
    public interface onVideoBuffing {
        void onVBuffing(String imgUrl);
    }

    public interface OnFullScreenListener {
        void fullScreen();
    }

    public interface OnSmallWindowClickListener {
        void onSmallWindowClick(int imageRecordVisibility);
    }

    public interface OnRefreshListener {
        void refresh(int networkType);
    }

    public interface OnShowAlarmListener {
        void showAlarm();
    }

    public interface OnDoubleClickListener {
        void doubleClick(int pos);
    }
}
