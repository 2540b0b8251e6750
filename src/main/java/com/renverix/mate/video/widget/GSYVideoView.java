/*
 * Hosts a live video stream in a fragment, with a tap-toggled overlay of pan, tilt and zoom
 * buttons, refresh, fullscreen and a screenshot action. A caller sets the device number and
 * support flags, may install player options, and then calls startPlay. The player's prepared and
 * error callbacks switch the loading and failure views, and they turn screenshots on or off
 * through the takePhoto flag. Pressing a direction or zoom button sends a control request through
 * the presenter, and releasing it sends code "0"; the outcome returns through requestSuccess or
 * requestFailed. Clicks on the video area either toggle the overlay or, when canClick is false,
 * are counted into double taps that are reported with pos.
 */
package com.renverix.mate.video.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.presenter.PtzControlPresenter;
import com.renverix.mate.video.net.resultView.PtzControlView;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.EmptyControlVideo;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@CreatePresenter(PtzControlPresenter.class)
public class GSYVideoView extends AbstractFragment<PtzControlView, PtzControlPresenter> implements View.OnClickListener, View.OnTouchListener, PtzControlView {
    /**
     * Log tag passed to LogManager in startPlay and in the player error callback.
     */
    private final String TAG = GSYVideoView.class.getSimpleName();

    private RelativeLayout layoutSetFullScreen, layoutControl;
    private LinearLayout layoutNotice, layoutRecord, layoutRefresh;

    /**
     * Never set or read by the code shown here.
     */
    private boolean isPause;

    private TextView tvLoading, tvLoadFailed;
    /**
     * Only read by isRecording; no shown code sets it.
     */
    private boolean isStart;//是否录像
    private ImageView imageRedPoint, imageCapture, imageRecord;
    private ImageView upView, leftView, rightView, downView, btZoomIn, btZoomOut;
    private Button btRecord;
    private View rlCapture;//预览悬浮球

    private String mUrl;
    private boolean isHide;//控制区域显示

    /**
     * Created with no arguments, so it posts to the looper of the thread that built the fragment;
     * the player callbacks use it to reach that thread before touching views.
     */
    private final Handler mainThread = new Handler();
    private Runnable runnable, tryRunnable;

    private final String isForceCtrl = "false";
    /**
     * isSupportPtz and isSupportZoom start true and can only be cleared by the setters below;
     * showOrHide reads them each time it reveals the overlay.
     */
    private boolean isSupportPtz = true, isSupportZoom = true, isFirst;
    /**
     * Screenshot gate: set true when the stream is prepared and false on a play error, and checked
     * by getBitmap.
     */
    private boolean takePhoto;

    private final int tryTimes = 0;
    private String deviceNum;
    private Bitmap recordBitmap;
    private final boolean hasStartPlay = false;
    /**
     * True while the overlay is shown; showOrHide flips it, and onTouch forces it false so that
     * the next tap on the video reveals the overlay.
     */
    private boolean isShow;

    private OnFullScreenListener onFullScreenListener;
    private OnRefreshListener onRefreshListener;
    private OnSmallWindowClickListener onSmallWindowClickListener;
    private OnDoubleClickListener onDoubleClickListener;

    /**
     * When true, a tap on the video toggles the overlay; when false, taps feed the double-tap
     * counter instead.
     */
    private boolean canClick = true;
    /**
     * Opaque index handed back unchanged to OnDoubleClickListener.doubleClick.
     */
    private int pos;
    private long firClick = 0;
    private long secClick = 0;
    /**
     * Largest gap in milliseconds between the first and second tap that still counts as a double
     * tap.
     */
    private final int interval = 1000;

    private EmptyControlVideo mVideoView;

    @Override
    public void startRequest() {
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // getView() must already be inflated from getLayoutID, because initUI looks up every child
        // by id.
        initUI(getView());
    }

    /**
     * Binds every overlay view and routes clicks to onClick; the direction and zoom buttons use
     * touch listeners, because their control requests depend on press and release rather than on a
     * click.
     */
    private void initUI(View view) {
        mVideoView = view.findViewById(R.id.vlcVideoView);
        RelativeLayout layoutVideo = view.findViewById(R.id.video_layout);
        layoutVideo.setOnClickListener(this);

        layoutNotice = view.findViewById(R.id.video_notice);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoadFailed = view.findViewById(R.id.tv_load_failed);
        layoutControl = view.findViewById(R.id.control_layout);
        layoutSetFullScreen = view.findViewById(R.id.layout_video_zoom);
        layoutSetFullScreen.setOnClickListener(this);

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
        ImageView ivRefresh = view.findViewById(R.id.iv_video_refresh);
        ivRefresh.setOnClickListener(this);

        //截图
        ImageView takePhotoIv = view.findViewById(R.id.ic_take_photo);
        takePhotoIv.setOnClickListener(this);
        imageCapture = view.findViewById(R.id.image_capture);
        imageRecord = view.findViewById(R.id.image_record);
        rlCapture = view.findViewById(R.id.rl_capture);
        rlCapture.setOnClickListener(this);
        upView.setOnTouchListener(this);
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
        downView.setOnTouchListener(this);

        btZoomIn.setOnTouchListener(this);
        btZoomOut.setOnTouchListener(this);
    }

    /**
     * Builds the ijk player options: RTSP over TCP, video streams only, a timeout, small probe and
     * analysis sizes, flushed packets and player packet buffering off. They are stored on the
     * shared GSYVideoManager instance, not on this view.
     */
    public void initPlayerOption() {
        List<VideoOptionModel> options = new ArrayList<>();
        VideoOptionModel option2 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        VideoOptionModel option3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        VideoOptionModel option4 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");
        VideoOptionModel option5 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 20000);
        VideoOptionModel option6 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316);
        VideoOptionModel option7 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
        VideoOptionModel option8 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1000);
        VideoOptionModel option9 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        VideoOptionModel option10 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        VideoOptionModel option11 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        options.add(option2);
        options.add(option3);
        options.add(option4);
        options.add(option5);
        options.add(option6);
        options.add(option7);
        options.add(option8);
        options.add(option9);
        options.add(option10);
        options.add(option11);
        GSYVideoManager.instance().setOptionModelList(options);
    }

    public void startPlay(String url) {
        // An empty or null url returns at once, leaving mUrl and any running stream unchanged.
        if (TextUtils.isEmpty(url)) return;
        LogManager.logErrorWithTag(TAG, "startPlay");
        mUrl = url;
        mVideoView.setUp(mUrl, false, "");
        mVideoView.startPlayLogic();

        // The error path clears takePhoto, so getBitmap refuses screenshots until a later prepare
        // succeeds.
        mVideoView.setOnPlayErrorListener((errorCode, extra) -> {
            LogManager.logErrorWithTag(TAG, "eventError: " + errorCode);
            mainThread.post(() -> {
                takePhoto = false;
                layoutNotice.setVisibility(View.GONE);
                tvLoadFailed.setVisibility(View.VISIBLE);
            });
        });

        // On prepare, the failure text and notice are hidden and the loading text is reset for the
        // next load.
        mVideoView.setOnPreparedListener(() -> mainThread.post(() -> {
            takePhoto = true;
            tvLoadFailed.setVisibility(View.GONE);
            layoutNotice.setVisibility(View.GONE);
            tvLoading.setText("视频加载中…");
        }));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the player so playback pauses and resumes with the
        // screen.
        mVideoView.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.onVideoPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Releases the player before the fragment goes; the null check covers destruction
            // before initUI ran.
            mVideoView.release();
        }
        if (tryRunnable != null && mainThread != null) {
            mainThread.removeCallbacks(tryRunnable);
            // Passing null removes every pending callback and message on this handler, including
            // the posted player updates.
            mainThread.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 照片截取
     */
    public void getBitmap(Context mActivity) {
        // Needs both a prepared stream (takePhoto) and a manager that reports playing; otherwise
        // only the "no screenshot" toast is shown.
        if (takePhoto && GSYVideoManager.instance().isPlaying()) {
            mVideoView.taskShotPic(bitmap -> {
                if (bitmap == null) {
                    Log.e(VideoPlayActivity.class.getName(), "图片为空!");
                    Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(VideoPlayActivity.class.getName(), "有图片信息!");
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The directory name is appended straight onto the public Pictures path with
                    // no separator, which gives the "PicturesLiving" name quoted in the success
                    // toast.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Living";
                    File appDir = new File(path);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The name is "pic" plus a 14-digit timestamp down to the second, so two shots
                    // taken within one second share a name and the older file is deleted first.
                    File file = new File(appDir, "pic" + dateFormat.format(new Date()) + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        boolean newFile = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        if (null == bitmap) {
                            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
                        }
                        // Writes the frame as JPEG at quality 90 through the stream opened above.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        Toast.makeText(getContext(), "截图保存路径:相册/其他相册/PicturesLiving", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Besides the file written above, the bitmap is also inserted into the
                    // MediaStore, and the file is then announced with a media-scan broadcast so
                    // gallery apps list it.
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, file.toString(), null);
                    //广播加载照片
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    getContext().sendBroadcast(intent);
                }
            });
        } else {
            Toast.makeText(getContext(), "未获取到截图", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_layout) {
            // Single-tap mode: each tap toggles the overlay.
            if (canClick) {
                showOrHide();
            } else {
                // Double-tap mode. Example: taps at 0 ms and 600 ms give 600 < 1000, so
                // doubleClick(pos) fires and the counter resets; taps at 0 ms and 1500 ms fail the
                // check, and the second tap becomes the new first tap with count1 = 1.
                count1++;
                if (1 == count1) {
                    firClick = System.currentTimeMillis();
                } else if (2 == count1) {
                    secClick = System.currentTimeMillis();
                    if (secClick - firClick < interval) {
                        //双击事件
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
        } else if (v.getId() == R.id.layout_video_zoom) {
            if (onFullScreenListener != null) {
                onFullScreenListener.fullScreen();
            }
        } else if (v.getId() == R.id.iv_video_refresh) {
            if (onRefreshListener != null) {
                onRefreshListener.refresh();
            }
        } else if (v.getId() == R.id.bt_record) {
        } else if (v.getId() == R.id.rl_capture) {
            if (onSmallWindowClickListener != null) {
                // Hands the listener the current visibility constant of imageRecord, not a
                // boolean.
                onSmallWindowClickListener.onSmallWindowClick(imageRecord.getVisibility());
            }
        } else if (v.getId() == R.id.ic_take_photo) {
            /**
             * 申请存储权限后截图
             */
            if (XXPermissions.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Captures at once only when both storage permissions are already granted;
                // otherwise a popup asks for them and captures from its granted callback.
                getBitmap(getContext());
            } else {
                // The popup cannot be dismissed by touching outside it, so the user must either
                // grant or deny.
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                            @Override
                            public void deniedPermissions() {
                                ToastUtils2.showText("截图已取消");
                            }

                            @Override
                            public void grantedPermissions() {
                                getBitmap(getContext());
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .show();
            }
        }
    }


    private void openAppDetails() {
        new XPopup.Builder(getContext()).asConfirm("温馨提示", "没有存储权限将无法正常使用截图功能\n请到 “权限管理” 中授予！", () -> {
            XXPermissions.startPermissionActivity(getContext());

        }).show();
    }

    /**
     * Toggles the overlay. When showing it, the zoom and direction buttons become INVISIBLE rather
     * than GONE if unsupported, so the layout keeps their space; hiding only collapses the three
     * container layouts.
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
            layoutRefresh.setVisibility(View.GONE);
        }
        isShow = !isShow;
    }

    /**
     * Hides the loading notice and shows the failure text; the null check makes calls before
     * initUI do nothing.
     */
    public void hideLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.GONE);
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of hideLayoutNotice: shows the notice and hides the failure text.
     */
    public void showLayoutNotice() {
        if (layoutNotice != null) {
            layoutNotice.setVisibility(View.VISIBLE);
            tvLoadFailed.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on a control button marks the overlay as hidden, so the next tap on the video
        // shows it again instead of hiding it.
        isShow = false;
        // Button to code: zoom out "1", zoom in "2", up "3", down "4", left "5", right "6".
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
        // Returning true consumes every event, so the button receives the later UP event that
        // touch needs.
        return true;
    }

    /**
     * ACTION_DOWN sends the button's code and ACTION_UP sends "0"; any other action, such as a
     * move, sends nothing.
     */
    private void touch(MotionEvent event, String operateType) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cloudControlRequest(operateType, isForceCtrl);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            cloudControlRequest("0", isForceCtrl);
        }
    }

    /**
     * 云台控制请求
     */
    private void cloudControlRequest(String operateType, String forceCtrl) {
        // Calls the presenter's interruptHttp before each new request, so a release that follows a
        // press quickly goes out right after it.
        getMvpPresenter().interruptHttp();
        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        map.put("operatorType", operateType);
        // Speed is fixed at 50 for every operation, including the "0" sent on release.
        map.put("speed", String.valueOf(50));
        getMvpPresenter().ptzControlRequest(UserUtils.getToken(), map);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_gsy_view;
    }

    @Override
    public void requestSuccess(BaseBean object) {
        // A null response is ignored with no message.
        if (object == null) {
            return;
        }
        String code = object.getCode();
        // Only code "0" counts as success; any other code is logged and shown as a message looked
        // up by code, with "云台操作失败" as the fallback and the stored "version" setting passed along.
        if (!TextUtils.equals("0", code)) {
            LogManager.logError("云台操作失败: " + object.getMsg());
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, "云台操作失败", SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void requestFailed(String msg) {
        LogManager.logError("云台操作失败: " + msg);
        ToastUtils2.showText("云台操作失败");
    }

    public boolean isRecording() {
        return isStart;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setSupportPtz(int supportPtz) {
        // Only 0 clears the flag; any other value leaves it as it was, so once cleared it stays
        // false for this instance.
        if (supportPtz == 0) {
            isSupportPtz = false;
        }
    }

    public void setSupportZoom(int supportZoom) {
        if (supportZoom == 0) {
            isSupportZoom = false;
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        onFullScreenListener = listener;
    }

    public void setOnSmallWindowClickListener(OnSmallWindowClickListener listener) {
        this.onSmallWindowClickListener = listener;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public GSYVideoView setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        return this;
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

    public interface OnFullScreenListener {
        void fullScreen();
    }

    public interface OnSmallWindowClickListener {
        void onSmallWindowClick(int visibility);
    }

    public interface OnRefreshListener {
        void refresh();
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public interface OnDoubleClickListener {
        void doubleClick(int pos);
    }

    /**
     * Taps counted in the current double-tap window; it goes from 0 to 1 and then to 2, and
     * onClick resets it to 0 or 1 after every second tap.
     */
    int count1 = 0;

}
