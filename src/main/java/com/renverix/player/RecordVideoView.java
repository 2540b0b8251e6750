/*
 * Wraps a GSY standard video player with record-playback controls: separate portrait and landscape
 * control bars, a time ruler, a mute toggle, frame capture to a JPEG file, and four fixed playback
 * speeds. init() looks up every child view and wires the click handlers; setCurrentSpeed, setMute
 * and updateStartImage keep the portrait and landscape widgets showing the same state. When the
 * library copies one player into another, cloneParams carries over the title, speed, mute flag,
 * ruler state and snapshot listener, and flips isLandscape to choose which control bar is shown.
 * The static tabType is shared by every instance and decides whether the landscape copy shows the
 * ruler.
 */
package com.renverix.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renverix.player.timeruler.RulerView;
import com.renverix.player.timeruler.bean.OnTimeBarDragListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.io.IOException;

public class RecordVideoView extends StandardGSYVideoPlayer {

    private static final String TAG = "RecordVideoView";
    private RulerView rulerView;
    private TextView portraitVideoSpeedTv;
    private ImageView mIcTakePhoto;
    private ImageView mIcTakeVoice;
    private View portraitControlLayout;
    private View landscapeControlLayout;
    private ImageView landTakePhotoIv;
    private boolean isMute;
    private ImageView landscapeVoice;
    private ImageView landscapeVideoSpeedIv;
    private RadioGroup speedRadioGroup;
    private RadioButton x1RadioBtn;
    private RadioButton x2RadioBtn;
    private TextView videoTitle;
    private RadioButton x3RadioBtn;
    private RadioButton x4RadioBtn;
    private boolean isLandscape = false;
    private ImageView playIv;
    /**
     * Play/pause widget from the layout; playIv's click handler compares its state with
     * STATE_PLAY.
     */
    private moe.codeest.enviews.ENPlayView startView;
    /**
     * Not final and never assigned, so it holds 0; playIv's handler treats an ENPlayView state
     * equal to it as playing.
     */
    public static int STATE_PLAY;
    public static int STATE_PAUSE = 1;
    private SpeedControlVideoView.onClickTake take;
    private GSYVideoShotSaveListener shotSaveListener;
    /**
     * Static, so a value set through any instance applies to all of them; cloneParams shows the
     * ruler in landscape only while it is 0.
     */
    private static int tabType = 0;//默认0

    public RecordVideoView(Context context) {
        super(context);
    }

    public RecordVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_record_video_view;
    }

    @Override
    protected void init(Context context) {
        // super.init inflates getLayoutId()'s layout, so every findViewById below depends on it
        // running first.
        super.init(context);
        playIv = findViewById(R.id.playIv);
        startView = findViewById(R.id.start);
        videoTitle = findViewById(R.id.titleTv);
        rulerView = findViewById(R.id.ruler_view);
        portraitControlLayout = findViewById(R.id.portrait_control_ll);
        portraitVideoSpeedTv = findViewById(R.id.portrait_video_speed);
        mIcTakePhoto = findViewById(R.id.ic_take_photo);
        mIcTakeVoice = findViewById(R.id.ic_take_voice);
        landscapeControlLayout = findViewById(R.id.landscape_control_ll);
        landTakePhotoIv = findViewById(R.id.take_photo_image);
        landscapeVideoSpeedIv = findViewById(R.id.landscape_video_speed);
        speedRadioGroup = findViewById(R.id.video_speed_radio_group);
        x1RadioBtn = findViewById(R.id.speed_x1);
        x2RadioBtn = findViewById(R.id.speed_x2);
        x3RadioBtn = findViewById(R.id.speed_x3);
        x4RadioBtn = findViewById(R.id.speed_x4);
        landscapeVoice = findViewById(R.id.landscape_sounds_image);
        // Runs before initListener, so the speed picker's listener is not yet attached when the
        // widgets are set to x1.
        setCurrentSpeed(1.0f);
        initListener();
    }

    /**
     * Updates both the portrait and landscape sound icons together with the flag, so callers never
     * have to touch the icons themselves.
     */
    public void setMute(boolean isMute) {
        if (isMute) {
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_close);
        } else {
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            landscapeVoice.setImageResource(R.drawable.ic_sound_round_open);
        }
        this.isMute = isMute;
    }

    public void setTabType(int type) {
        tabType = type;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e(TAG, "onInfo: " + what);
    }

    @Override
    protected void hideAllWidget() {
        // The speed picker and a ruler drag both block auto-hide, so the controls stay on screen
        // while the user is choosing a speed or scrubbing.
        if (speedRadioGroup.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isDraggingRule) {
            return;
        }
        // The landscape bar and ruler belong to this class, so they are hidden here before the
        // parent hides its own widgets.
        landscapeControlLayout.setVisibility(View.GONE);
        rulerView.setVisibility(View.GONE);
        super.hideAllWidget();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Keeps the library's centre start button hidden; playIv handles play and pause instead.
        mStartButton.setVisibility(View.GONE);
    }

    @Override
    protected void updateStartImage() {
        // Whichever start-button type is used, playIv gets the stop icon only while playing and
        // the play icon for error and every other state.
        if (mStartButton instanceof moe.codeest.enviews.ENPlayView) {
            moe.codeest.enviews.ENPlayView enPlayView = (moe.codeest.enviews.ENPlayView) mStartButton;
            enPlayView.setDuration(500);


            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.a();
                playIv.setImageResource(R.drawable.e_stop_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.b();
                playIv.setImageResource(R.drawable.e_play_icon);
            } else {
                enPlayView.b();
                playIv.setImageResource(R.drawable.e_play_icon);
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
                playIv.setImageResource(R.drawable.e_stop_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
                playIv.setImageResource(R.drawable.e_play_icon);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
                playIv.setImageResource(R.drawable.e_play_icon);
            }
        }
    }

    /**
     * Accepts 1 to 4; the label uses the truncated integer, so 2.0f shows "x2", and speeds outside
     * 1 to 4 leave the landscape icon unchanged.
     */
    private void setCurrentSpeed(float mSpeed) {
        portraitVideoSpeedTv.setText("x" + (int) mSpeed);
        if (mSpeed == 1.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x1);
        } else if (mSpeed == 2.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x2);
        } else if (mSpeed == 3.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x3);
        } else if (mSpeed == 4.0f) {
            landscapeVideoSpeedIv.setImageResource(R.drawable.ic_speed_x4);
        }
        if (speedRadioGroup.getVisibility() == View.VISIBLE) {
            speedRadioGroup.setVisibility(View.GONE);
        }
        // mSpeed is assigned only after setSpeedPlaying returns, so if it throws, the stored speed
        // stays at its old value and the exception is dropped.
        try {
            setSpeedPlaying(mSpeed, true);
            this.mSpeed = mSpeed;
        } catch (Exception e) {

        }
    }

    private void initListener() {

        // updateRadio checks the button for the current speed before the picker appears, so the
        // group opens with the active speed selected.
        landscapeVideoSpeedIv.setOnClickListener((v) -> {
            updateRadio(mSpeed);
            speedRadioGroup.setVisibility(View.VISIBLE);
        });
        // RadioGroup reports only changes of the checked id, so tapping the already-checked speed
        // leaves the picker open and the speed unchanged.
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
                // This path sets mSpeed directly and calls setSpeedPlaying without going through
                // setCurrentSpeed.
                speedRadioGroup.setVisibility(View.GONE);
                setSpeedPlaying(mSpeed, true);
            }
        });

        playIv.setOnClickListener((v) -> {
            // Pauses when the widget reports STATE_PLAY and resumes otherwise; playIv's icon is
            // changed here right away, without waiting for updateStartImage.
            if (startView.getCurrentState() == STATE_PLAY) {
                playIv.setImageResource(R.drawable.e_play_icon);
                startView.b();
                onVideoPause();
            } else {
                playIv.setImageResource(R.drawable.e_stop_icon);
                startView.a();
                onVideoResume();
            }
        });
        //音量控制
        mIcTakeVoice.setOnClickListener((v) -> {
            toggleVolume();
        });
        //截取画面
        mIcTakePhoto.setOnClickListener((v) -> {
            capturePhoto();

        });
        landscapeVoice.setOnClickListener((v) -> {
            toggleVolume();
        });
        landTakePhotoIv.setOnClickListener((v) -> {
            capturePhoto();
        });
        portraitVideoSpeedTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//更改速率
                // Cycles 1→2→3→4→1: for example, 4 % 4 + 1 = 1 and 2 % 4 + 1 = 3; the int is
                // widened to float when passed.
                int currentSpeed = (int) mSpeed;
                currentSpeed = currentSpeed % 4 + 1;
                setCurrentSpeed(currentSpeed);
            }
        });
    }

    private void toggleVolume() {
        if (isMute) {//如果已经是静音状态，则开启音量
            // Unmuting restores half of the stream maximum, using integer division: a maximum of
            // 15 gives 7.
            int currentMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMaxVolume / 2, 0);
            Log.e(TAG, "toggleVolume: -->" + currentMaxVolume);
        } else {//如果为开启音量状态，则关闭
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        // setMute flips the flag after the volume change, so the icons follow whatever branch ran.
        setMute(!isMute);
    }

    private void capturePhoto() {
        // A snapshot listener must be set with setShotSaveListener before either capture button is
        // tapped.
        if (shotSaveListener == null) {
            throw new RuntimeException("shotSavaListener can not be null");
        }
        // The folder path is the public Pictures directory path with "Video" appended directly to
        // it; mkdir creates only that last folder.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
        Log.e("filePath", "takePhoto: " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is the displayed title plus a to-the-second timestamp, so two captures in
        // the same second with the same title share a name.
        File imageFile = new File(file, videoTitle.getText().toString() + "_" + DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()) + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // If creating the file throws IOException, saveFrame is skipped and the error is only
        // printed.
        try {
            imageFile.createNewFile();
            saveFrame(imageFile, shotSaveListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Speeds other than exactly 1 to 4 leave the previous selection checked.
     */
    private void updateRadio(float speed) {
        if (speed == 1.0f) {
            x1RadioBtn.setChecked(true);
        } else if (speed == 2.0f) {
            x2RadioBtn.setChecked(true);
        } else if (speed == 3.0f) {
            x3RadioBtn.setChecked(true);
        } else if (speed == 4.0f) {
            x4RadioBtn.setChecked(true);
        }

    }

    /**
     * Set by the ruler wrapper on drag and touch-down and cleared only when a drag finishes; while
     * set, hideAllWidget keeps the controls visible.
     */
    private boolean isDraggingRule;

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both players must be RecordVideoView instances, otherwise these casts throw
        // ClassCastException.
        RecordVideoView sourceView = ((RecordVideoView) from);
        RecordVideoView targetView = ((RecordVideoView) to);
        targetView.setVideoTitle(sourceView.videoTitle.getText().toString());
        targetView.setCurrentSpeed(sourceView.mSpeed);
        targetView.setMute(sourceView.isMute);
        targetView.cloneRuleView(sourceView.rulerView);
        // Each copy flips the orientation flag, so copying from a portrait player yields a
        // landscape one and the reverse.
        targetView.isLandscape = !sourceView.isLandscape;

        // Landscape shows its own bar and shows the ruler only when tabType is 0; portrait always
        // hides the ruler.
        if (targetView.isLandscape) {
            if (tabType == 0) {
                targetView.rulerView.setVisibility(VISIBLE);
            } else {
                targetView.rulerView.setVisibility(GONE);
            }
            targetView.landscapeControlLayout.setVisibility(VISIBLE);
            targetView.portraitControlLayout.setVisibility(GONE);
        } else {
            targetView.rulerView.setVisibility(GONE);
            targetView.landscapeControlLayout.setVisibility(GONE);
            targetView.portraitControlLayout.setVisibility(VISIBLE);
        }
        targetView.setShotSaveListener(sourceView.shotSaveListener);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        // Gesture volume changes keep the mute icons in step: dragging to 0 percent shows muted,
        // and any higher value shows sound on.
        setMute(volumePercent <= 0);
    }


    public void setVideoTitle(String videoTitle) {
        this.videoTitle.setText(videoTitle);
    }

    /**
     * Wraps the caller's listener so drag state reaches hideAllWidget; listener must be non-null,
     * because every callback forwards to it.
     */
    public void setTimeRulerDragListener(OnTimeBarDragListener listener) {

        this.rulerView.setOnTimeBarDragListener(new OnTimeBarDragListener() {
            @Override
            public void onDragTimeBar(boolean isLeft, long currentTime) {
                isDraggingRule = true;
                listener.onDragTimeBar(isLeft, currentTime);
            }

            @Override
            public void onDragTimeBarFinish(long millis) {
                // The caller is notified before the flag clears, then the dismiss timer restarts
                // so the controls hide again after scrubbing.
                listener.onDragTimeBarFinish(millis);
                isDraggingRule = false;
                startDismissControlViewTimer();
            }

            @Override
            public void onTimeBarActionUp() {
                // Touch-up does not clear isDraggingRule; only onDragTimeBarFinish does.
                listener.onTimeBarActionUp();
            }

            @Override
            public void onTimeBarActionDown() {
                isDraggingRule = true;
                listener.onTimeBarActionDown();
            }
        });
    }


    public void setTake(SpeedControlVideoView.onClickTake take) {
        this.take = take;
    }

    public void cloneRuleView(RulerView view) {
        this.rulerView.clone(view);
        // Takes the drag listener from the source ruler and wraps it for this view, so drag
        // callbacks keep reaching the same receiver after a copy.
        setTimeRulerDragListener(view.getOnTimeBarDragListener());
    }

    public void setRuleViewCurrentTime(long time) {
        // Moves the ruler's current time; the value is passed straight to setCurrentTimeSecond.
        this.rulerView.setCurrentTimeSecond(time);
    }

    public interface onClickTake {
        void takePhoto();
    }

    public void setShotSaveListener(GSYVideoShotSaveListener shotSaveListener) {
        // Required by capturePhoto and copied across by cloneParams.
        this.shotSaveListener = shotSaveListener;
    }
}
