/*
 * Hosts a VLC-backed video view inside a fragment and wraps it with playback controls: play/pause,
 * mute, screenshot, speed selection, a portrait/landscape layout switch and a time ruler. A host
 * creates it through newInstance with a device name, gives it a path or URI and calls play. The
 * VLCView buffer, error and progress callbacks then update the shared fields videoLoadComplete,
 * totalTime and currentTime. videoLoadComplete blocks the mute, screenshot, portrait speed and
 * fullscreen buttons until buffering reports 100. The static tabType decides whether the
 * elapsed/total time labels and speed controls appear. While the ruler is being dragged,
 * isDraggingRule suppresses progress updates and the tap-to-toggle of the overlays.
 */
package com.renverix.mate.video.widget;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.renverix.mate.video.widget.popup.PermissionPopup;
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

import org.videolan.libvlc.MediaPlayer;

public class VlcPlayer extends AbstractFragment<BaseMvpView,BaseMvpPresenter<BaseMvpView>> implements View.OnClickListener ,BaseMvpView {

    private ImageView backIv;

    protected AudioManager mAudioManager;

    public static int STATE_PLAY =  0;
    public static int STATE_PAUSE =  1;

    private RulerView rulerView;
    private VLCView mVideoView;
    private LinearLayout bottomView;
    private ImageView fullscreenIv;
    private RelativeLayout topView;
    private ImageView playIv;
    private TextView videoTitle,currentTv,totalTv,portraitVideoSpeedTv;
    private LinearLayout loading,selectToastView;
    private moe.codeest.enviews.ENPlayView startView;

    private OnFullScreenListener onFullScreenListener;
    private OnVideoProgressListener onVideoProgressListener;
    private OnPlaySpeedListener onPlaySpeedListener;
    /**
     * True from a ruler drag or action-down until the drag-finish callback has been forwarded;
     * while set, progress events are dropped and taps on the video do not toggle the overlays.
     */
    private boolean isDraggingRule;
    /**
     * Media length read only when buffering reaches 100 with tabType 0; it stays zero until then,
     * which makes the progress handler skip every event.
     */
    private long totalTime;

    private RadioButton x1RadioBtn,x2RadioBtn,x3RadioBtn,x4RadioBtn;
    private RadioGroup speedRadioGroup;
    private  View portraitControlLayout,landscapeControlLayout;
    private ImageView mIcTakePhoto, mIcTakeVoice, landTakePhotoIv, landscapeVideoSpeedIv, landscapeVoice;

    private final boolean isLandscape = false;
    /**
     * Current playback rate, kept at 1 to 4 by the speed controls; setCurrentSpeed stores it only
     * after setRate returns without throwing.
     */
    protected float mSpeed = 1.0f;

    /**
     * Static, so every instance shares it and it outlives a single fragment; true means the
     * landscape layout is the one showing, and setFullScreen reads it and then flips it.
     */
    private static boolean isFull = false;
    /**
     * Static and shared by all instances; 0 shows the timing labels, the speed controls and the
     * ruler in landscape, while any other value hides them.
     */
    private static int tabType;
    private static boolean isJiLian;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isMute;

    /**
     * Set true when buffering reports 100, and cleared on error, stop and onPause; the control
     * buttons check it before acting.
     */
    private boolean videoLoadComplete = false;
    private TextView lineTv;
    private ImageView playLoadingIv;
    /**
     * Last accepted progress time, taken from the time-changed event and shown in currentTv.
     */
    private long currentTime = 0;
    private String deviceName;


    /**
     * The device name travels in the arguments bundle so that it survives fragment recreation;
     * setupView reads it back, and capturePhoto writes it into each capture record.
     */
    public static VlcPlayer newInstance(String deviceName) {

        Bundle args = new Bundle();
        args.putString("deviceName",deviceName);
        VlcPlayer fragment = new VlcPlayer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_vlc_player_view;
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            deviceName = getArguments().getString("deviceName");
        }
        mAudioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        initUI(getView());
        initVLC();
        setCurrentSpeed(1.0f);
    }

    private void initUI(View view){
        mVideoView = view.findViewById(R.id.vlcView);
        playIv = view.findViewById(R.id.playIv);
        startView = view.findViewById(R.id.start);
        videoTitle = view.findViewById(R.id.titleTv);
        rulerView = view.findViewById(R.id.ruler_view);
        backIv = view.findViewById(R.id.back);
        selectToastView = view.findViewById(R.id.selectToastView);
        currentTv = view.findViewById(R.id.current);
        totalTv = view.findViewById(R.id.total);
        fullscreenIv = view.findViewById(R.id.fullscreen);
        bottomView = view.findViewById(R.id.bottom_container);
        topView = view.findViewById(R.id.layout_top);
        lineTv = view.findViewById(R.id.lineTv);

        portraitControlLayout = view.findViewById(R.id.portrait_control_ll);
        portraitVideoSpeedTv =  view.findViewById(R.id.portrait_video_speed);
        mIcTakePhoto =  view.findViewById(R.id.ic_take_photo);
        mIcTakeVoice = view.findViewById(R.id.ic_take_voice);

        landscapeControlLayout = view.findViewById(R.id.landscape_control_ll);
        landTakePhotoIv =  view.findViewById(R.id.take_photo_image);
        landscapeVideoSpeedIv =  view.findViewById(R.id.landscape_video_speed);
        speedRadioGroup =  view.findViewById(R.id.video_speed_radio_group);
        x1RadioBtn =  view.findViewById(R.id.speed_x1);
        x2RadioBtn =  view.findViewById(R.id.speed_x2);
        x3RadioBtn =  view.findViewById(R.id.speed_x3);
        x4RadioBtn =  view.findViewById(R.id.speed_x4);
        landscapeVoice =  view.findViewById(R.id.landscape_sounds_image);
        loading = view.findViewById(R.id.loading);
        playLoadingIv = view.findViewById(R.id.play_loading);
        // Glide plays the animated loading image in the loading overlay.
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
        mVideoView.setOnClickListener(this);

        // Applies tabType when the view is built; a setTabType call made before the view exists
        // only records the value, so this branch is what puts it into effect.
        if (tabType == 0){
            currentTv.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.VISIBLE);
            lineTv.setVisibility(View.VISIBLE);
            portraitVideoSpeedTv.setVisibility(View.VISIBLE);
            landscapeVideoSpeedIv.setVisibility(View.VISIBLE);
        }else{
            currentTv.setVisibility(View.GONE);
            totalTv.setVisibility(View.GONE);
            lineTv.setVisibility(View.GONE);
            portraitVideoSpeedTv.setVisibility(View.GONE);
            landscapeVideoSpeedIv.setVisibility(View.GONE);
        }

        // Handles the landscape speed picker: it maps the checked button to a rate from 1 to 4,
        // updates the landscape icon, hides the picker and applies the rate. An id it does not
        // match leaves mSpeed as it was, but that rate is still reapplied.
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
                }else if (checkedId == R.id.speed_x4) {
                    landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x4);
                    mSpeed = 4.0f;
                }
                speedRadioGroup.setVisibility(View.GONE);
                mVideoView.setRate(mSpeed);
            }
        });
    }

    private void initVLC(){
        mVideoView.setVisibility(View.VISIBLE);
        // Hardware decoding is turned off, so VLC decodes in software.
        mVideoView.setHWDecoderEnabled(false);
        mVideoView.setOnBufferListener(new VLCView.OnBufferListener() {
            @Override
            public void onBuffer(MediaPlayer mediaPlayer,float event) {
                // A buffer value of 100 counts as loaded: the length is read, the overlay turns
                // transparent and is hidden, and the pause icon is shown. Any smaller value shows
                // the loading overlay again.
                if (event == 100){
                    if (tabType == 0){
                        totalTime = mVideoView.getMediaPlayer().getLength();
                        totalTv.setText(DateUtils3.formatMinuteSecond(totalTime));
                    }
                    loading.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    videoLoadComplete = true;
                    loading.setVisibility(View.GONE);
                    playIv.setImageResource(R.drawable.e_stop_icon);
                }else{
                    loading.setVisibility(View.VISIBLE);
                }
            }
        });

        mVideoView.setOnPlayingListener(new VLCView.OnPlayingListener() {
            @Override
            public void onPlaying(MediaPlayer mediaPlayer) {

            }
        });
        mVideoView.setOnErrorListener(new VLCView.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("videoPlay", "play  error");
                playIv.setImageResource(R.drawable.e_play_icon);
                videoLoadComplete = false;
                // Returns false after resetting the icon and the load flag, so the view learns
                // that the error was not consumed here.
                return false;
            }
        });

        mVideoView.setOnProgressListener(new VLCView.OnProgressListener() {
            @Override
            public void onProgress(MediaPlayer.Event event) {
                if (tabType == 0){
                    // Drops zero times, events that arrive before the length is known, times past
                    // the length, and every event during a ruler drag, so the label and listener
                    // do not fight the user's drag.
                    if (event.getTimeChanged() == 0 || totalTime == 0||event.getTimeChanged() > totalTime ||isDraggingRule)return;
                    currentTime = event.getTimeChanged();
                    currentTv.setText(DateUtils3.formatMinuteSecond(currentTime));
                    if (null != onVideoProgressListener){
                        // percent is only ever 0 or 100. For example, with totalTime 60000 an
                        // event at 60000 reports 100, while an event at 30000 reports 0 along with
                        // the time.
                        long percent = 0;
                        if (currentTime == totalTime){
                            percent = 100;
                        }
                        onVideoProgressListener.onProgress(percent,currentTime);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // In landscape, back leaves fullscreen instead of closing the screen, just as goBack
            // does; in portrait it finishes the activity.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                speedRadioGroup.setVisibility(View.GONE);
                if (null != onFullScreenListener) {
                    onFullScreenListener.fullScreen();
                }
                setFullScreen();
                topView.setVisibility(View.GONE);
            }else{
                getActivity().finish();
            }
        }else if (view.getId() == R.id.playIv) {
            // Pausing goes through this fragment's onPause, which also clears videoLoadComplete,
            // so the gated buttons stay blocked until buffering reports 100 again.
            if (isPlaying()) {
                startView.b();
                onPause();
            } else {
                startView.a();
                mVideoView.play();
            }
        } else if (view.getId() == R.id.ic_take_voice || view.getId() == R.id.landscape_sounds_image) {

            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }

            // These calls change the device's music stream volume, not only this player's volume.
            // Unmuting sets it to half the maximum by integer division; a maximum of 15 gives 7.
            if (isMute){
                int current = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current / 2, 0);//打开声音
                Log.e(TAG, "toggleVolume: -->" + current);
            }else{
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,0);//关闭所有声音
            }
            // setMute only swaps the icons and records the flag, so the volume change itself has
            // to happen here first.
            setMute(!isMute);
        } else if (view.getId() == R.id.ic_take_photo || view.getId() == R.id.take_photo_image) {
            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            capturePhoto();
        } else if (view.getId() == R.id.portrait_video_speed) {
            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            // Cycles the speed 1 to 2 to 3 to 4 and back to 1. For example, 4 % 4 is 0, plus 1
            // gives 1, while 2 % 4 plus 1 gives 3.
            setCurrentSpeed((((int) mSpeed) % 4)+1);
        } else if (view.getId() == R.id.landscape_video_speed) {
            // The radio matching the current speed is checked before the picker is shown. Checking
            // it can fire the group listener, which hides the group, and showing the group
            // afterwards undoes that.
            updateRadio(mSpeed);
            speedRadioGroup.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.fullscreen) {
            if (!videoLoadComplete) {
                ToastUtils2.showText("请等待视频加载完成");
                return;
            }
            if (null != onFullScreenListener) {
                onFullScreenListener.fullScreen();
            }
            setFullScreen();
        } else if (view.getId() == R.id.vlcView) {
            // A tap on the video first dismisses an open speed picker; only when the picker is
            // closed does it toggle the overlays.
            if (speedRadioGroup.getVisibility() == View.VISIBLE) {
                speedRadioGroup.setVisibility(View.GONE);
            } else {
               showOrHide();
            }
        }
    }

    public void showOrHide(){
        // Does nothing while paused or while the ruler is dragged. The top bar and landscape
        // controls are shown only when the activity's requested orientation is landscape.
        if (mVideoView.isPlaying() && !isDraggingRule){
            if (bottomView.getVisibility()==View.VISIBLE){
                topView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    landscapeControlLayout.setVisibility(View.GONE);
                }
            }else{
                bottomView.setVisibility(View.VISIBLE);
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    landscapeControlLayout.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }else{
                    topView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void seekTo(long currentTime) {
        mVideoView.seekTo(currentTime);
    }

    /**
     * Speeds other than 1 to 4 leave the current selection unchanged.
     */
    private void updateRadio(float mSpeed) {
        if (mSpeed == 1.0f) {
            x1RadioBtn.setChecked(true);
        } else if (mSpeed == 2.0f) {
            x2RadioBtn.setChecked(true);
        } else if (mSpeed == 3.0f) {
            x3RadioBtn.setChecked(true);
        } else if (mSpeed == 4.0f) {
            x4RadioBtn.setChecked(true);
        }
    }

    private void setCurrentSpeed(float value) {
        // The label shows only the integer part of the rate, so 2.0 becomes "x2".
        portraitVideoSpeedTv.setText("x" + (int) value);
        if (value == 1.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x1);
        } else if (value == 2.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x2);
        } else if (value == 3.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x3);
        } else if (value == 4.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x4);
        }

        if (speedRadioGroup.getVisibility() == View.VISIBLE) {
            speedRadioGroup.setVisibility(View.GONE);
        }
        // If setRate throws, the exception is swallowed and mSpeed keeps its old value, although
        // the label and icon have already changed.
        try {
            mVideoView.setRate(value);
            mSpeed = value;
        } catch (Exception e) {
        }
    }

    /**
     * Switches only the in-fragment layout and the VLC output size; it does not change the
     * activity orientation. Both callers notify OnFullScreenListener first, so the host can handle
     * that.
     */
    public void setFullScreen() {
        if (isFull) {
            //切换成竖屏显示
            rulerView.setVisibility(View.GONE);
            landscapeControlLayout.setVisibility(View.GONE);
            portraitControlLayout.setVisibility(View.VISIBLE);
            speedRadioGroup.setVisibility(View.GONE);
            if(mVideoView != null && mVideoView.getMediaPlayer() != null){
                // The portrait output is full width at 16:9; a screen 1080 pixels wide gives 1080
                // by 607, since 9720 / 16 is truncated.
                mVideoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenWidth,mScreenWidth*9/16);//设置播放器显示尺寸
                mVideoView.getMediaPlayer().setAspectRatio(mScreenWidth+":"+mScreenWidth*9/16);//设置播放器长宽比例
                mVideoView.getMediaPlayer().setScale(0);//设置播放器缩放比例
            }
        } else {
            //切换成横屏
            if (tabType == 0){
                rulerView.setVisibility(View.VISIBLE);
            }else{
                rulerView.setVisibility(View.GONE);
            }
            landscapeControlLayout.setVisibility(View.VISIBLE);
            portraitControlLayout.setVisibility(View.GONE);
            if(mVideoView != null && mVideoView.getMediaPlayer() != null){
                // The landscape output uses the cached portrait height as its width and the width
                // minus 45 as its height; a 1080 by 2340 screen gives 2340 by 1035. A scale of 0
                // lets libVLC fit the video to that window.
                mVideoView.getMediaPlayer().getVLCVout().setWindowSize(mScreenHeight,mScreenWidth-45);//设置播放器显示尺寸
                mVideoView.getMediaPlayer().setAspectRatio(mScreenHeight+":"+(mScreenWidth-45));//设置播放器长宽比例
                mVideoView.getMediaPlayer().setScale(0);//设置播放器缩放比例
            }
        }
        isFull = !isFull;
    }

    private void capturePhoto(){
        // With storage access granted, the screenshot is taken at once; otherwise a permission
        // popup asks for it and repeats the same steps on grant.
        boolean storagePermissionResult = XXPermissions.isGranted(getContext(), Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE);
        if (storagePermissionResult){
            String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"Video";
            Bitmap bitmap = mVideoView.getBitmap();
            if (bitmap!=null){
                // The file name is the current title, an underscore, the local time as
                // yyyyMMddHHmmss, and ".jpg". The title therefore has to be set before a capture
                // for the name to carry it.
                File file = UserUtils.saveBitmap(bitmap,picturesPath,videoTitle.getText().toString()+"_"+DateFormat.format("yyyyMMddHHmmss",System.currentTimeMillis())+".jpg");
                com.renverix.mate.video.utils.ToastUtils2.showText("截图成功，请到相册查看");
                // Records the capture in the local database with its path, the yyyy-MM-dd day of
                // its last-modified time, its size cast to int, its name, the JPEG type, the
                // device name and the current user name.
                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, file.getAbsolutePath(), TimeUtils.millis2String(file.lastModified(),new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(),file.getName(),file.lastModified(),"JPEG",false,deviceName, UserUtils.getUserName()));
            }else{
                com.renverix.mate.video.utils.ToastUtils2.showText("截图失败");
            }
        }else{
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                        @Override
                        public void deniedPermissions() {
                            com.renverix.mate.video.utils.ToastUtils2.showText("没有存储权限将无法正常使用截图功能");
                        }
                        @Override
                        public void grantedPermissions() {
                            // Repeats the capture steps from the granted branch above, so any
                            // change to how captures are saved must be made in both places.
                            String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"Video";
                            Bitmap bitmap = mVideoView.getBitmap();
                            if (bitmap!=null){
                                File file = UserUtils.saveBitmap(bitmap,picturesPath,videoTitle.getText().toString()+"_"+DateFormat.format("yyyyMMddHHmmss",System.currentTimeMillis())+".jpg");
                                com.renverix.mate.video.utils.ToastUtils2.showText("截图成功，请到相册查看");
                                App.getInstance().getDaoSession().getCaptureEntityDao().insert(new CaptureEntity(null, file.getAbsolutePath(), TimeUtils.millis2String(file.lastModified(),new SimpleDateFormat("yyyy-MM-dd")), (int) file.length(),file.getName(),file.lastModified(),"JPEG",false,deviceName, UserUtils.getUserName()));
                            }else{
                                com.renverix.mate.video.utils.ToastUtils2.showText("截图失败");
                            }
                        }
                    },Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)).show();
        }
    }

    /**
     * Has no effect before the view exists; the title also names screenshot files.
     */
    public void setTitleName(String name){
      if (videoTitle!=null){
          videoTitle.setText(name);
      }
    }

    public void setMute(boolean isMute){
        if (isMute){
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_close);
        }else{
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_open);
        }
        this.isMute = isMute;
    }

    /**
     * Writes the static fields, so the change affects every instance. A null currentTv means the
     * view has not been built yet, and initUI then applies the visibility; otherwise the labels
     * are also reset to "00".
     */
    public void setTabType(int tabType,boolean isJiLian){
        this.tabType = tabType;
        this.isJiLian = isJiLian;
        if (tabType == 0){
        if (null != currentTv){
         portraitVideoSpeedTv.setVisibility(View.VISIBLE);
         landscapeVideoSpeedIv.setVisibility(View.VISIBLE);
         currentTv.setVisibility(View.VISIBLE);
         totalTv.setVisibility(View.VISIBLE);
         lineTv.setVisibility(View.VISIBLE);
         totalTv.setText("00");
         currentTv.setText("00");
        }
        }else{
           if (null != currentTv) {
               portraitVideoSpeedTv.setVisibility(View.GONE);
               landscapeVideoSpeedIv.setVisibility(View.GONE);
               currentTv.setVisibility(View.GONE);
               totalTv.setVisibility(View.GONE);
               lineTv.setVisibility(View.GONE);
           }
        }
    }

    /**
     * Shows the selection cover and pauses playback if it is running; it does nothing before the
     * view exists.
     */
    public void showConverView(){
        if (selectToastView!=null){
            selectToastView.setVisibility(View.VISIBLE);
            if (mVideoView.isPlaying()){
                mVideoView.pause();
            }
        }
    }

    public void setVideoPath(String path){
        mVideoView.setVideoPath(path);
    }

    public void setVideoURI(Uri url){
        mVideoView.setVideoURI(url);
    }

    public boolean isPlaying(){
        return mVideoView.isPlaying();
    }

    /**
     * Resets the time labels and gives the loading overlay a black background, which the buffer
     * callback makes transparent once buffering reaches 100. It also hides the cover and shows the
     * pause icon before playback starts.
     */
    public void play(){
        currentTv.setText("00:00");
        totalTv.setText("00:00");
        loading.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        selectToastView.setVisibility(View.GONE);
        playIv.setImageResource(R.drawable.e_stop_icon);
        mVideoView.play();
    }

    /**
     * Shows the cover again and clears the load flag, so the gated controls wait for the next
     * completed buffering.
     */
    public void stop(){
        selectToastView.setVisibility(View.VISIBLE);
        videoLoadComplete = false;
        playIv.setImageResource(R.drawable.e_play_icon);
        mVideoView.stop();
    }

    @Override
    public void onPause() {
        videoLoadComplete = false;
        if (mVideoView != null){
            playIv.setImageResource(R.drawable.e_play_icon);
            mVideoView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView!=null){
            mVideoView.onResume();
        }
    }
    @Override
    public void onDestroy() {
      if (mVideoView!= null){
        mVideoView.onDestroy();
      }
        super.onDestroy();
    }

    /**
     * Copies the state of another ruler into this one, and routes that ruler's drag listener
     * through the wrapper below, so drags here drive the same host callbacks and the
     * isDraggingRule flag.
     */
    public void cloneRuleView(RulerView ruleView){
        rulerView.clone(ruleView);
        setTimeRulerDragListener(ruleView.getOnTimeBarDragListener());
    }

    public void setRuleViewCurrentTime(long time){
        rulerView.setCurrentTimeSecond(time);
    }

    /**
     * The given listener is called on every event without a null check. Action-up does not clear
     * isDraggingRule; only a completed drag-finish does.
     */
    public void setTimeRulerDragListener(OnTimeBarDragListener listener){
        rulerView.setOnTimeBarDragListener(new OnTimeBarDragListener() {
            @Override
            public void onDragTimeBar(boolean isDragTimeBar, long currentTime) {
                // The flag is set before forwarding, so progress events that arrive during the
                // host's handling are ignored.
                isDraggingRule = true;
                listener.onDragTimeBar(isDragTimeBar, currentTime);
            }

            @Override
            public void onDragTimeBarFinish(long lastCurrentTime) {
                listener.onDragTimeBarFinish(lastCurrentTime);
                // Cleared only after the host has handled the final time, so progress updates
                // resume from the new position.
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

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener){
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnVideoProgressListener(OnVideoProgressListener onVideoProgressListener){
        this.onVideoProgressListener = onVideoProgressListener;
    }

    public void setOnPlaySpeedListener(OnPlaySpeedListener onPlaySpeedListener){
        this.onPlaySpeedListener = onPlaySpeedListener;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Performs the same steps as the back button, so a host can route the system back press here.
     */
    public void goBack(){
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            speedRadioGroup.setVisibility(View.GONE);
            if (null != onFullScreenListener) {
                onFullScreenListener.fullScreen();
            }
            setFullScreen();
            topView.setVisibility(View.GONE);
        }else{
            getActivity().finish();
        }
    }

    /**
     * fullScreen is called before setFullScreen toggles the layout, giving the host the chance to
     * change orientation first.
     */
    public interface OnFullScreenListener{
        void fullScreen();
    }

    /**
     * Reports the accepted playback time together with a percent that is either 0 or 100.
     */
    public interface OnVideoProgressListener{
        void onProgress(long percent,long currentTime);
    }

    public interface OnPlaySpeedListener{
        void onPlaySpeed(int speed);
    }
}
