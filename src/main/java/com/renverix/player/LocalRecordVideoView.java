/*
 * Extends the GSY standard video player for local recordings and adds three controls: a mute
 * toggle, a frame capture into public picture storage, and a playback speed cycle. Mute state sits
 * in static fields shared by every instance, so the fullscreen copy and the normal view show the
 * same sound icon, while speed is per instance and is copied across when entering and leaving
 * fullscreen. Muting works on the system music stream through AudioManager, not only on this
 * player. The control views are looked up once, after the parent init has inflated the layout.
 */
package com.renverix.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalRecordVideoView extends StandardGSYVideoPlayer {
    /**
     * Drawable id of the sound icon currently shown, kept static so a newly created fullscreen
     * instance can show it.
     */
    private static int srcBp;//声音标志位
    /**
     * True means muted: it becomes true on muting and false when sound is turned back on or the
     * volume gesture goes above zero.
     */
    private static boolean isVolume;
    private onClickTake take;
    private LinearLayout controlView;
    private TextView mSwitchSpeed;
    private ImageView mIcTakePhoto;
    private ImageView mIcTakeVoice;
    /**
     * Always one of 0.25, 0.5, 1, 1.5, 2 or 4, as assigned by the speed button.
     */
    private float speed = 1.0f;
    private boolean isAudio;


    public LocalRecordVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LocalRecordVideoView(Context context) {
        super(context);
    }

    public LocalRecordVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTake(onClickTake take) {
        this.take = take;
    }

    /**
     * Needs initView to have run, since it sets the icon on mIcTakeVoice; true mutes the music
     * stream and records the mute icon, false unmutes it.
     */
    public void setIsAudio(boolean audio) {
        isAudio = audio;
        Log.e("isAudio", "setIsAudio: " + isAudio);
        isVolume = audio;
        AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(getContext().AUDIO_SERVICE);
        if (isAudio) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            mIcTakeVoice.setImageResource(R.drawable.ic_mute);
            srcBp = R.drawable.ic_mute;
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mIcTakeVoice.setImageResource(R.drawable.voice_icon);
            srcBp = R.drawable.voice_icon;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_local_record_videoview;
    }

    /**
     * The parent init inflates the layout from getLayoutId, so initView must come after it for the
     * findViewById calls to find the controls.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
        mSwitchSpeed = findViewById(R.id.portrait_video_speed);
        mIcTakePhoto = findViewById(R.id.ic_take_photo);
        mIcTakeVoice = findViewById(R.id.ic_take_voice);
        controlView = findViewById(R.id.controlView);
        // Each click flips isVolume after acting; turning sound back on also sets the music stream
        // volume to index 30 with no UI flags.
        mIcTakeVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("voice", "onClick: ");
                AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(getContext().AUDIO_SERVICE);
                if (!isVolume) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                    srcBp = R.drawable.ic_mute;
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 30, 0);
                    mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                    srcBp = R.drawable.voice_icon;
                }
                isVolume = !isVolume;
            }
        });
        // Saves the current frame as "pic" plus a 14-digit timestamp into public Pictures with
        // "Video" appended, replacing a same-second file; only success shows a toast, and a
        // failure to create the file only prints a stack trace.
        mIcTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("takePhoto", "onClick: ");
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
                Log.e("filePath", "takePhoto: " + filePath);
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File pic = new File(file, "pic" + format.format(new Date()) + ".jpg");
                //如果文件不存在，则创建一个,覆写
                //判断文件是否存在
                if (pic.exists()) {
                    pic.delete();
                }
                try {
                    pic.createNewFile();
                    saveFrame(pic, new GSYVideoShotSaveListener() {
                        @Override
                        public void result(boolean success, File file) {
                            if (success) {
                                Toast.makeText(getContext(), "截图成功，请到相册查看", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Cycles 1 → 1.5 → 2 → 4 → 0.25 → 0.5 → 1; exact float comparison holds because only these
        // literals, each exact in binary, are ever assigned, so from 2.0 a click gives "4.0X" and
        // applies 4x at once.
        mSwitchSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speed == 1.0f) {
                    speed = 1.5f;
                } else if (speed == 1.5f) {
                    speed = 2.0f;
                } else if (speed == 2.0f) {
                    speed = 4.0f;
                } else if (speed == 4.0f) {
                    speed = 0.25f;
                } else if (speed == 0.5f) {
                    speed = 1f;
                } else if (speed == 0.25f) {
                    speed = 0.5f;
                }
                mSwitchSpeed.setText(speed + "X");
                setSpeedPlaying(speed, true);
            }
        });
    }

    /**
     * The parent builds a separate fullscreen instance, so speed, its label and the sound icon are
     * copied onto it to match this view.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        LocalRecordVideoView gsyCameraVideo = (LocalRecordVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        //同步倍速与声音图标
        gsyCameraVideo.speed = speed;
        srcBp = srcBp;
        gsyCameraVideo.mSwitchSpeed.setText(speed + "X");
        Log.e("TAG", "startWindowFullscreen: " + srcBp);
        gsyCameraVideo.mIcTakeVoice.setImageResource(srcBp);
        return gsyCameraVideo;
    }

    /**
     * On leaving fullscreen the speed chosen there is copied back and re-applied to playback, and
     * the icon is restored from the shared static id.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            LocalRecordVideoView gsyCameraVideo = (LocalRecordVideoView) gsyVideoPlayer;
            //在这里同步下原来的参数
            speed = gsyCameraVideo.speed;
            srcBp = srcBp;
            Log.e("TAG", "resolveNormalVideoShow: " + srcBp);
            mIcTakeVoice.setImageResource(srcBp);
            mSwitchSpeed.setText(speed + "X");
            setSpeedPlaying(speed, true);
        }
    }

    /**
     * Only the icon and the shared flag follow the gesture: any percent above 0 shows sound on,
     * and 0 shows muted; the stream mute state itself is not changed here.
     */
    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
        if (volumePercent > 0) {
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.voice_icon);
                srcBp = R.drawable.voice_icon;
                isVolume = false;
            }
        } else {
            if (mIcTakeVoice != null) {
                mIcTakeVoice.setImageResource(R.drawable.ic_mute);
                srcBp = R.drawable.ic_mute;
                isVolume = true;
            }
        }
    }

    public void hideControl() {
        if (controlView != null) {
            // INVISIBLE hides the control bar but keeps its layout space.
            controlView.setVisibility(INVISIBLE);
        }
    }

    public interface onClickTake {
        void takePhoto();
    }
}
