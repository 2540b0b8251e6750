/*
 * Hosts a video player view inside an MVP fragment and drives its on-screen controls: play/pause,
 * mute, speed, screenshot, full screen and a time ruler. setupView looks up the views in initUI,
 * then builds a KSY-based or VLC-based player view in initPlayer and wires its buffer, error and
 * progress callbacks in initVLC. Those callbacks set videoLoadComplete and the time labels, and
 * click handlers check that flag before acting. The static tabType is shared by every instance: 0
 * shows the elapsed/total labels, speed controls and ruler, and any other value hides them. Host
 * code gets events through the buffer, full-screen, progress and speed listener interfaces.
 */
package com.renverix.mate.video.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CaptureEntity;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.ENPlayView;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.player.VideoPlayers;
import com.renverix.player.timeruler.RulerView;
import com.renverix.player.timeruler.bean.OnTimeBarDragListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.ljq.mvpframework.view.BaseMvpView;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.text.SimpleDateFormat;

public class CustomPlayer extends AbstractFragment<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements View.OnClickListener, BaseMvpView {

    /**
     * Read from the "deviceName" fragment argument and stored with each screenshot record; stays
     * null when no arguments are passed.
     */
    private String deviceName;

    //控制条初始化
    private TextView currentTv;
    private TextView totalTv;
    private ImageView fullscreenIv;
    private LinearLayout bottomView;
    private RelativeLayout topView;
    private ImageView backIv;
    private TextView lineTv;

    /**
     * Captured once in setupView and reused by setFullScreen to size the video surface, so later
     * changes to the screen size are not picked up.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Tracks the icon state toggled by the sound buttons; onClick reads it to decide whether to
     * restore or zero the music stream volume.
     */
    private boolean isMute;
    /**
     * Per instance, so each CustomPlayer starts in portrait.
     */
    private boolean isFull;//是否全屏
    private static boolean isJiLian;
    private ImageView playLoadingIv;

    //大窗口
    private FrameLayout playViewContian;
    private BasePlayerFrameLayout playView;
    private ENPlayView startView;
    //播放按钮
    private ImageView playIv;
    //选中时间提示布局
    private LinearLayout selectToastView;
    private TextView videoTitle;
    private LinearLayout loading;
    private RulerView rulerView;

    //竖屏控制条
    private View portraitControlLayout;
    private TextView portraitVideoSpeedTv;
    private ImageView mIcTakePhoto;
    private ImageView mIcTakeVoice;

    //横屏控制条
    private View landscapeControlLayout;
    private ImageView landscapeVideoSpeedIv;
    private RadioGroup speedRadioGroup;
    private RadioButton x1RadioBtn;
    private RadioButton x2RadioBtn;
    private RadioButton x3RadioBtn;
    private RadioButton x4RadioBtn;
    private ImageView landTakePhotoIv;
    private ImageView landscapeVoice;


    /**
     * Duration in milliseconds, filled when buffering reaches 100 percent in time-shift mode
     * (tabType 0); while it is 0 progress events are ignored.
     */
    private long totalTime;
    /**
     * Last accepted playback position, updated only when it is nonzero, not past totalTime and the
     * ruler is not being dragged.
     */
    private long currentTime;
    /**
     * Set by the ruler drag wrapper from setTimeRulerDragListener; while true, progress updates
     * stop overwriting the time label and showOrHide does nothing.
     */
    private boolean isDraggingRule;
    /**
     * Static, so a value set through setTabType on one instance affects every CustomPlayer,
     * including layout choices made in initUI of later instances.
     */
    private static int tabType;
    private final boolean isLandscape = false;
    protected AudioManager mAudioManager;

    /**
     * Current playback rate, kept as a whole number from 1 to 4 by the speed controls so that the
     * int casts for labels and listeners lose nothing.
     */
    protected float mSpeed = 1.0f;
    private boolean videoLoadComplete = false;//缓冲是否完成，准备播放视频

    private OnBufferListener onBufferListener;
    private OnFullScreenListener onFullScreenListener;

    /**
     * Decides which player view initPlayer builds; set it with setmPlayType before setupView runs,
     * because setupView passes it to initPlayer.
     */
    private VideoPlayers.PlayType mPlayType = VideoPlayers.PlayType.PLAY_VLC;

    public void setmPlayType(VideoPlayers.PlayType mPlayType) {
        this.mPlayType = mPlayType;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_custom_player_view;
    }

    /**
     * Order matters here: initUI must fill the view fields before initPlayer adds the player to
     * playViewContian, and setCurrentSpeed(1) needs both the speed label and the new playView.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            deviceName = getArguments().getString("deviceName");
        }
        mAudioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        View rootView = getView();
        initUI(rootView);
        initPlayer(mPlayType);
        setCurrentSpeed(1);

    }

    /**
     * Can be called again to switch engines: the container is emptied first, so only the new view
     * remains, and all callbacks are wired again through initVLC.
     */
    public void initPlayer(VideoPlayers.PlayType type) {
        Log.e(TAG, "initPlayer: ", null);
        // Only PLY_KSY selects the KSY view; every other type, including the default PLAY_VLC,
        // gets the VLC view.
        if (type == VideoPlayers.PlayType.PLY_KSY) {
            playView = new KsyPlayerFrament(mContext);
        } else {
            playView = new VlcPlayerFrament(mContext);
        }
        playViewContian.removeAllViews();
        ViewGroup.LayoutParams playParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playView.setLayoutParams(playParams);
        playViewContian.addView(playView);
        // The player view routes its taps to onClick, where they toggle the control bars or close
        // the speed picker.
        playView.setOnClickListener(this);
        initVLC();
    }

    /**
     * 初始化控件
     */
    private void initUI(View view) {
        // All lookups assume the layout contains these ids; a missing id leaves a null field and
        // the listener setup below would throw.
        playViewContian = view.findViewById(R.id.playview);
        playIv = view.findViewById(R.id.playIv);
        startView = view.findViewById(R.id.start);
        videoTitle = view.findViewById(R.id.titleTv);
        rulerView = view.findViewById(R.id.ruler_view);
        backIv = view.findViewById(R.id.back);
        selectToastView = view.findViewById(R.id.selectToastView);
        //底部视图初始化：
        currentTv = view.findViewById(R.id.current);
        totalTv = view.findViewById(R.id.total);
        fullscreenIv = view.findViewById(R.id.fullscreen);
        bottomView = view.findViewById(R.id.bottom_container);
        topView = view.findViewById(R.id.layout_top);
        lineTv = view.findViewById(R.id.lineTv);

        portraitControlLayout = view.findViewById(R.id.portrait_control_ll);//竖屏控制条
        portraitVideoSpeedTv = view.findViewById(R.id.portrait_video_speed);//竖屏速度按钮
        mIcTakePhoto = view.findViewById(R.id.ic_take_photo);
        mIcTakeVoice = view.findViewById(R.id.ic_take_voice);

        landscapeControlLayout = view.findViewById(R.id.landscape_control_ll);
        landTakePhotoIv = view.findViewById(R.id.take_photo_image);
        landscapeVideoSpeedIv = view.findViewById(R.id.landscape_video_speed);
        speedRadioGroup = view.findViewById(R.id.video_speed_radio_group);
        x1RadioBtn = view.findViewById(R.id.speed_x1);
        x2RadioBtn = view.findViewById(R.id.speed_x2);
        x3RadioBtn = view.findViewById(R.id.speed_x3);
        x4RadioBtn = view.findViewById(R.id.speed_x4);
        landscapeVoice = view.findViewById(R.id.landscape_sounds_image);
        loading = view.findViewById(R.id.loading);
        playLoadingIv = view.findViewById(R.id.play_loading);
        Glide.with(this).load(R.mipmap.play_loading).into(playLoadingIv);

        playIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        mIcTakeVoice.setOnClickListener(this);
        mIcTakePhoto.setOnClickListener(this);
        portraitVideoSpeedTv.setOnClickListener(this);
        fullscreenIv.setOnClickListener(this);
        landTakePhotoIv.setOnClickListener(this);
        landscapeVideoSpeedIv.setOnClickListener(this);
        landscapeVoice.setOnClickListener(this);

        // tabType is read here once, so a later setTabType call is what updates these labels on an
        // existing view.
        if (tabType == 0) {
            currentTv.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.VISIBLE);
            lineTv.setVisibility(View.VISIBLE);
            portraitVideoSpeedTv.setVisibility(View.VISIBLE);
            landscapeVideoSpeedIv.setVisibility(View.VISIBLE);
        } else {
            currentTv.setVisibility(View.GONE);
            totalTv.setVisibility(View.GONE);
            lineTv.setVisibility(View.GONE);
        }

        // Checking a speed button sets mSpeed, updates the landscape speed icon, closes the picker
        // and applies the rate; unlike setCurrentSpeed, mSpeed is set before setRate is tried.
        speedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.speed_x1) {
                    mSpeed = 1.0f;
                    landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x1);
                } else if (checkedId == R.id.speed_x2) {
                    landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x2);
                    mSpeed = 2.0f;
                } else if (checkedId == R.id.speed_x3) {
                    landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x3);
                    mSpeed = 3.0f;
                } else if (checkedId == R.id.speed_x4) {
                    landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x4);
                    mSpeed = 4.0f;
                }
                speedRadioGroup.setVisibility(View.GONE);
                playView.setRate(mSpeed);
                if (onPlaySpeedListener != null) {
                    onPlaySpeedListener.onPlaySpeed((int) mSpeed);
                }
            }
        });
    }

    /**
     * Hardware decoding is turned off before any stream starts, and the callbacks set here are the
     * only places that mark a video as loaded or failed.
     */
    private void initVLC() {
        playView.setVisibility(View.VISIBLE);
        playView.setHWDecoderEnabled(false);

        playView.setOnBufferListener((mp, bufferPercent) -> {
            if (onBufferListener != null) {
                onBufferListener.buffer(bufferPercent);
            }
            // Only exactly 100 counts as loaded: it records the duration for time-shift mode,
            // hides the loading overlay and unlocks the controls gated by videoLoadComplete; any
            // other value shows the overlay again.
            if (bufferPercent == 100) {
                if (tabType == 0) {
                    this.totalTime = playView.getDuration();
                    totalTv.setText(DateUtils3.formatMinuteSecond(totalTime));
                }
                // play() paints the loading background black, and it turns transparent here once
                // buffering is done.
                loading.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                videoLoadComplete = true;
                loading.setVisibility(View.GONE);
                playIv.setImageResource(R.drawable.e_stop_icon);
            } else {
                loading.setVisibility(View.VISIBLE);
            }
        });

        playView.setOnPlayingListener(mp -> {

        });

        // An error resets the button to the play icon and clears videoLoadComplete, so mute,
        // screenshot, speed and full screen show the wait toast until buffering reaches 100 again.
        playView.setOnErrorListener(new BasePlayerFrameLayout.OnErrorListener() {
            @Override
            public boolean onError(org.videolan.libvlc.MediaPlayer mp, int what, int extra) {
                playIv.setImageResource(R.drawable.e_play_icon);
                videoLoadComplete = false;
                if (onBufferListener != null) {
                    onBufferListener.playError();
                }
                return false;
            }
        });

        playView.setOnProgressListener(new BasePlayerFrameLayout.OnProgressListener() {
            @Override
            public void onProgress(org.videolan.libvlc.MediaPlayer.Event event) {
                // Progress is only tracked in time-shift mode (tabType 0); live mode ignores these
                // events.
                if (tabType == 0) {
                    if (event.getTimeChanged() != 0 && totalTime != 0) {
                        if (event.getTimeChanged() <= totalTime && !isDraggingRule) {
                            currentTime = event.getTimeChanged();
                            currentTv.setText(DateUtils3.formatMinuteSecond(currentTime));
                            if (onVideoProgressListener != null) {
                                // The reported position is not a percentage: it is 100 only when
                                // the time equals the duration (the end was reached) and 0
                                // otherwise, e.g. 30000 of 60000 ms reports 0 and 60000 of 60000
                                // reports 100.
                                long position = currentTime == totalTime ? 100 : 0;
                                onVideoProgressListener.onProgress(position, currentTime);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Every control registered in initUI and the player view arrive here and are told apart by
     * view id; the player view is also matched by reference.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            goBack();
        } else if (v.getId() == R.id.playIv) {//播放或者暂停按钮
            // Pausing goes through this fragment's own onPause override, which also clears
            // videoLoadComplete and swaps the icon, so the controls stay locked until buffering
            // reports 100 again.
            if (isPlaying()) {
                startView.pause();
                onPause();
            } else {
                startView.play();
                playView.play();
            }
        } else if (v.getId() == R.id.ic_take_voice || v.getId() == R.id.landscape_sounds_image) {
            //声音开关
            if (!videoLoadComplete) {//视频未加载完成时，提示等待
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            // Unmuting sets the music stream to half its maximum, e.g. max 15 gives 7 by integer
            // division, instead of restoring the earlier level; muting sets it to 0.
            if (isMute) {
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
                Log.e(TAG, "toggleVolume: -->" + maxVolume);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            setMute(!isMute);
        } else if (v.getId() == R.id.ic_take_photo || v.getId() == R.id.take_photo_image) {//截图点击
            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            capturePhoto();
        } else if (v.getId() == R.id.portrait_video_speed) {//播放速度按钮

            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            // The speed cycles by integer arithmetic: (int) speed % 4 + 1 maps 1→2, 2→3, 3→4, 4→1.
            // For the KSY view % 2 + 1 is used instead, so 1→2 and 2→1, limiting it to two speeds.
            float speed = mSpeed;
            int ptz = (int) speed % 4 + 1;
            if (playView instanceof KsyPlayerFrament) {
                ptz = (int) speed % 2 + 1;
            }
            setCurrentSpeed(ptz);
        } else if (v.getId() == R.id.landscape_video_speed) {
            // The picker is pre-checked with the current speed before it is shown; choosing a
            // button closes it again through the check listener.
            updateRadio(mSpeed);
            speedRadioGroup.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.fullscreen) {
            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            // The host listener is told before the layout changes, so it sees the state from
            // before the toggle.
            if (onFullScreenListener != null) {
                onFullScreenListener.fullScreen();
            }
            setFullScreen();
        } else if (v.getId() == R.id.playview || v == playView) {
            // A tap on the video closes an open speed picker first and only toggles the control
            // bars when no picker is open.
            if (speedRadioGroup.getVisibility() == View.VISIBLE) {
                speedRadioGroup.setVisibility(View.GONE);
            } else {
                showOrHide();
            }
        }
    }

    /**
     * Toggles the control bars, but only during playback and not while the ruler is dragged. The
     * requested activity orientation, not isFull, decides whether the landscape controls and the
     * top bar come along.
     */
    public void showOrHide() {
        if (!playView.isPlaying()) {
            return;
        }
        if (isDraggingRule) {
            return;
        }
        if (bottomView.getVisibility() == View.VISIBLE) {//视频播放时才切换控制条的显示
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                landscapeControlLayout.setVisibility(View.GONE);
            }
        } else {
            bottomView.setVisibility(View.VISIBLE);
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                landscapeControlLayout.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }
    }

    public void seekTo(long position) {
        playView.seekTo(position);
    }

    //更新倍速选中状态
    private void updateRadio(float speed) {
        // Exact float comparison works because mSpeed only ever holds 1, 2, 3 or 4; any other
        // value leaves the current check unchanged.
        if (speed == 1) {
            x1RadioBtn.setChecked(true);
        } else if (speed == 2) {
            x2RadioBtn.setChecked(true);
        } else if (speed == 3) {
            x3RadioBtn.setChecked(true);
        } else if (speed == 4) {
            x4RadioBtn.setChecked(true);
        }
    }

    /**
     * Used for the portrait speed button and the initial rate of 1. If setRate throws, the
     * exception is dropped and mSpeed and the speed listener stay unchanged, while the label and
     * icon already show the new value.
     */
    @SuppressLint("SetTextI18n")
    private void setCurrentSpeed(float speed) {
        portraitVideoSpeedTv.setText("x" + (int) speed);
        if (speed == 1) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x1);
        } else if (speed == 2) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x2);
        } else if (speed == 3) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x3);
        } else if (speed == 4) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x4);
        }
        if (speedRadioGroup.getVisibility() == View.VISIBLE) {
            speedRadioGroup.setVisibility(View.GONE);
        }
        try {
            playView.setRate(speed);
            mSpeed = speed;
            if (onPlaySpeedListener != null) {
                onPlaySpeedListener.onPlaySpeed((int) speed);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置横竖屏
     */
    public void setFullScreen() {
        // isFull true means the layout is currently full screen, so this branch goes back to
        // portrait. The surface is sized for a 16:9 area as wide as the screen, e.g. width 1080
        // gives 1080x607 with integer division and aspect "1080:607".
        if (isFull) {//切换为竖屏
            rulerView.setVisibility(View.GONE);
            landscapeControlLayout.setVisibility(View.GONE);
            portraitControlLayout.setVisibility(View.VISIBLE);
            speedRadioGroup.setVisibility(View.GONE);

            if (playView != null && playView.getMediaPlayer() != null) {
                playView.getMediaPlayer().getVLCVout().setWindowSize(mScreenWidth, mScreenWidth * 9 / 16);
                playView.getMediaPlayer().setAspectRatio(mScreenWidth + ":" + mScreenWidth * 9 / 16);
                playView.getMediaPlayer().setScale(0.0f);
            }
            topView.setVisibility(View.GONE);
        } else { //进横屏
            // The time ruler is only shown in full screen for time-shift mode (tabType 0).
            if (tabType == 0) rulerView.setVisibility(View.VISIBLE);
            else rulerView.setVisibility(View.GONE);

            landscapeControlLayout.setVisibility(View.VISIBLE);
            portraitControlLayout.setVisibility(View.GONE);
            if (playView != null && playView.getMediaPlayer() != null) {
                // In landscape the stored width and height swap roles, and 45 pixels are taken off
                // the height, e.g. 1080x1920 gives 1920x1035 and aspect "1920:1035".
                playView.getMediaPlayer().getVLCVout().setWindowSize(mScreenHeight, mScreenWidth - 45);
                playView.getMediaPlayer().setAspectRatio(mScreenHeight + ":" + (mScreenWidth - 45));
                playView.getMediaPlayer().setScale(0.0f);
            }
        }
        // The flag flips after both branches, and the top bar is then shown in either direction;
        // goBack hides it again afterwards.
        isFull = !isFull;
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs both storage permissions. When they are granted, the current frame is saved as
     * "<title>_yyyyMMddHHmmss.jpg" and a CaptureEntity row is added with its path, day string,
     * size, name, time, device and user. Otherwise a permission popup runs the same steps after a
     * grant.
     */
    private void capturePhoto() {
        if (XXPermissions.isGranted(getContext(), Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "Video";
            Bitmap file1 = playView.takePhoto();
            if (file1 != null) {
                File file = UserUtils.saveBitmap(file1, path, videoTitle.getText().toString() + "_" + DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()) + ".jpg");
                ToastUtils2.showText("截图成功，请到相册查看");
                // The file size is cast to int for the record, and the date string uses the file's
                // last-modified time rather than the capture time.
                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, file.getAbsolutePath(), TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), file.getName(), file.lastModified(), "JPEG", false, deviceName, UserUtils.getUserName()));
            } else {
                ToastUtils2.showText("截图失败");
            }
        } else {
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void deniedPermissions() {
                            ToastUtils2.showText("没有存储权限将无法正常使用截图功能");
                        }

                        @Override
                        public void grantedPermissions() {
                            String path = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "Video";
                            Bitmap file1 = playView.takePhoto();
                            if (file1 != null) {
                                File file = UserUtils.saveBitmap(file1, path, videoTitle.getText().toString() + "_" + DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()) + ".jpg");
                                ToastUtils2.showText("截图成功，请到相册查看");
                                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, file.getAbsolutePath(), TimeUtils.millis2String(file.lastModified(), new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(), file.getName(), file.lastModified(), "JPEG", false, deviceName, UserUtils.getUserName()));
                            } else {
                                ToastUtils2.showText("截图失败");
                            }
                        }
                    }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
                    .show();
        }
    }

    public void setTitleName(String name) {
        // Safe to call before the view exists: the title is just skipped while videoTitle is null.
        if (videoTitle != null) {
            this.videoTitle.setText(name);
        }
    }

    //打开或者关闭声音图标,此处不要调，影响打开摄像头出现的声音
    public void setMute(boolean mute) {
        // Only swaps the icons in both control bars and stores the flag; the system volume is
        // changed by the caller in onClick, not here.
        if (mute) {
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_close);
        } else {
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_open);
        }
        isMute = mute;
    }

    /**
     * 设置分时与即时
     */
    public void setTabType(int type, boolean isJiLian) {
        // The static fields are written before the null check, so a call made before initUI still
        // sets the mode that initUI and the callbacks will read.
        CustomPlayer.tabType = type; //0 表示分时，直播1即时
        CustomPlayer.isJiLian = isJiLian;
        if (tabType == 0) { //0 表示分时，直播1即时
            if (currentTv == null) return;
            portraitVideoSpeedTv.setVisibility(View.VISIBLE);
            landscapeVideoSpeedIv.setVisibility(View.VISIBLE);
            currentTv.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.VISIBLE);
            lineTv.setVisibility(View.VISIBLE);
            totalTv.setText("00");
            currentTv.setText("00");
        } else {
            if (currentTv == null) return;
            currentTv.setVisibility(View.GONE);
            totalTv.setVisibility(View.GONE);
            lineTv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示切换模式选择的提示
     */
    public void showConverView() {
        // Shows the mode-switch prompt and pauses playback if it is running; does nothing before
        // the view exists.
        if (selectToastView != null) {
            selectToastView.setVisibility(View.VISIBLE);
            if (playView.isPlaying()) {
                playView.pasuePlay();
            }
        }
    }

    /**
     * Hands the source to the player view first, then resets the labels and starts it through
     * play().
     */
    public void play(String content) {
        playView.startPlay(content);
        play();
    }

    public void playUri(Uri url) {
        playView.startPlay(url);
    }

    public boolean isPlaying() {
        return playView.isPlaying();
    }

    /**
     * Resets both labels and makes the loading background black; the buffer callback makes it
     * transparent when loading finishes. videoLoadComplete is not set here but only when buffering
     * reports 100.
     */
    public void play() {
        currentTv.setText("00:00");
        totalTv.setText("00:00");
        loading.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        selectToastView.setVisibility(View.GONE);
        playIv.setImageResource(R.drawable.e_stop_icon);
        playView.play();
    }

    /**
     * Stopping shows the prompt overlay and locks the gated controls again by clearing
     * videoLoadComplete.
     */
    public void stop() {
        selectToastView.setVisibility(View.VISIBLE);
        videoLoadComplete = false;
        playIv.setImageResource(R.drawable.e_play_icon);
        playView.stopPlay();
    }

    /**
     * Also called directly by the play/pause button, so it clears the loaded flag and pauses the
     * player whether the fragment is really pausing or the user pressed pause.
     */
    @Override
    public void onPause() {
        videoLoadComplete = false;
        if (playView != null) {
            playIv.setImageResource(R.drawable.e_play_icon);
            playView.pasuePlay();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playView != null) {
            playView.resumePlay();
        }
    }

    @Override
    public void onDestroy() {
        if (playView != null) {
            playView.releasePlay();
        }
        super.onDestroy();
    }

    /**
     * Copies the state of another ruler into this one and takes over that ruler's drag listener,
     * wrapped so this player knows when a drag is going on.
     */
    public void cloneRuleView(RulerView rulerView) {

        this.rulerView.clone(rulerView);
        setTimeRulerDragListener(rulerView.getOnTimeBarDragListener());
    }

    public void setRuleViewCurrentTime(long mDownTime) {
        rulerView.setCurrentTimeSecond(mDownTime);
    }

    public void setTimeRulerDragListener(OnTimeBarDragListener listener) {
        // The wrapper sets isDraggingRule on drag or touch-down and clears it only after the drag
        // finishes, so a touch-up without a drag leaves it set. The given listener must not be
        // null, since each callback forwards to it.
        rulerView.setOnTimeBarDragListener(new OnTimeBarDragListener() {
            @Override
            public void onDragTimeBar(boolean start, long time) {
                isDraggingRule = true;
                listener.onDragTimeBar(start, time);
            }

            @Override
            public void onDragTimeBarFinish(long time) {
                listener.onDragTimeBarFinish(time);
                isDraggingRule = false;
            }

            @Override
            public void onTimeBarActionUp() {
                listener.onTimeBarActionUp();
            }

            @Override
            public void onTimeBarActionDown() {
                isDraggingRule = true;
                listener.onTimeBarActionDown();
            }
        });
    }

    /**
     * Lets the host follow buffering progress and learn of playback errors; buffer is called on
     * every buffer update before this class handles it.
     */
    public interface OnBufferListener {
        void buffer(float bufferPercent);

        void playError();
    }

    public void setOnBufferListener(OnBufferListener listener) {
        this.onBufferListener = listener;
    }

    public interface OnFullScreenListener {
        void fullScreen();
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.onFullScreenListener = listener;
    }

    /**
     * position is 100 when playback reached the duration and 0 otherwise; time is the position in
     * milliseconds.
     */
    public interface OnVideoProgressListener {
        void onProgress(long position, long time);
    }

    private OnVideoProgressListener onVideoProgressListener;

    public void setOnVideoProgressListener(OnVideoProgressListener listener) {
        this.onVideoProgressListener = listener;
    }

    private OnPlaySpeedListener onPlaySpeedListener;

    /**
     * Gets the rate as a whole number from 1 to 4 after a speed change.
     */
    public interface OnPlaySpeedListener {
        void onPlaySpeed(int speed);
    }

    public void setOnPlaySpeedListener(OnPlaySpeedListener listener) {
        this.onPlaySpeedListener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In a landscape request, back leaves full screen the same way as the full-screen button,
     * closing the speed picker and top bar; otherwise it finishes the activity.
     */
    public void goBack() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            speedRadioGroup.setVisibility(View.GONE);
            if (onFullScreenListener != null) {
                onFullScreenListener.fullScreen();
            }
            setFullScreen();
            topView.setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }
    }
}
