/*
 * Hosts a full-size SurfaceView and a KSY media player inside a RelativeLayout, and drives them
 * through the IBasePlayer playback contract. The constructor builds both and wires the listeners,
 * and the surface callbacks attach and detach the player's display as the surface comes and goes.
 * startPlay resets the player and loads a URL asynchronously; the prepared listener then starts
 * playback, while info and error events reach the OnPlayListener as onBuffing percentages and
 * onError codes. takePhoto writes a captioned JPEG frame to public picture storage, and record
 * toggles a recording whose state lives in isRecord and mMediaRecorder.
 */
package com.renverix.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renverix.player.interfaces.IBasePlayer;
import com.renverix.player.interfaces.OnPlayListener;
import com.renverix.player.utils.ImageUtil;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYMediaRecorder;
import com.ksyun.media.player.recorder.KSYMediaRecorderConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KsyPlayer extends RelativeLayout implements IBasePlayer {
    private String TAG = "KsyPlayer";
    private KSYMediaPlayer ksyMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mVideoSurfaceView;
    private String mCache;
    /**
     * May stay null; every callback checks it before use and reads it when the event fires, so it
     * can be set before or after playback starts.
     */
    private OnPlayListener onPlayListener;
    /**
     * True only after startRecord has both initialised and started the recorder, and false again
     * only after stopRecord's stop call returns; record() reads it to choose between starting and
     * stopping.
     */
    private boolean isRecord = false;
    /**
     * Null when no recording has been started or after a successful stop.
     */
    private KSYMediaRecorder mMediaRecorder;
    private File recordFile;
    /**
     * Set by record() before it calls startRecord, which builds the output file path from it;
     * calling startRecord directly first would build the path from null.
     */
    private String directory;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public KsyPlayer(Context context) {
        this(context, null);
    }

    public KsyPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance gets its surface and player built before
     * it is used.
     */
    public KsyPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    /**
     * Runs once from the constructor; each extra call would add another SurfaceView and build a
     * new player into the same field.
     */
    public void initPlayer(Context context) {
        //1、初始化SurfaceView
        mVideoSurfaceView = new SurfaceView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //加载SurfaceView
        mVideoSurfaceView.setLayoutParams(layoutParams);
        addView(mVideoSurfaceView);

        //2、初始化mediaPlayer播放器
        ksyMediaPlayer = new KSYMediaPlayer.Builder(getContext()).build();
        //缓存大小，单位是S，这个只是设置最大值，当网络好的时候可能用不到这么大。
        ksyMediaPlayer.setBufferTimeMax(1.0f);
        //设置播放的最长超时时间
        ksyMediaPlayer.setTimeout(20, 120);
        //解码模式
        ksyMediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);

        //4、给播放器绑定SurfaceView
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        // The player gets a display only once the surface exists, so frames decoded earlier have
        // nowhere to render; on destroy the display is cleared so the player keeps no reference to
        // a surface that is gone.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.setDisplay(holder);
                    ksyMediaPlayer.setScreenOnWhilePlaying(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.setDisplay(null);
                }
            }
        });

        //5、给播放器绑定准备监听
        ksyMediaPlayer.setOnCompletionListener(player -> {
            // On completion the player is stopped and reset so it can load a new stream. The field
            // keeps the same reference and no new player is built here.
            if (ksyMediaPlayer != null) {
                ksyMediaPlayer.stop();
                ksyMediaPlayer.reset();
            }
        });
        // Reached after prepareAsync in startPlay finishes, so playback starts by itself without a
        // separate resume call, and only then is the listener told via onPrepare.
        ksyMediaPlayer.setOnPreparedListener(player -> {
            if (ksyMediaPlayer != null) {
                ksyMediaPlayer.setVideoScalingMode(2);
                ksyMediaPlayer.start();
            }
            if (onPlayListener != null) {
                onPlayListener.onPrepare();
            }
        });
        // Info codes map to the listener as the logs describe: 701 (buffering starts) gives
        // onBuffing(0), 702 (buffering ends) and 3 (first video frame) give onBuffing(100), and
        // 10002 is only logged; other codes are ignored.
        ksyMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            Log.e("player", "what:" + what + "    extra:" + extra);
            switch (what) {
                case 701:
                    Log.e("player", "开始缓冲数据, 卡顿开始");
                    if (onPlayListener != null) {
                        onPlayListener.onBuffing(0);
                    }
                    break;
                case 702:
                    Log.e("player", "数据缓冲完毕，卡顿结束");
                    if (onPlayListener != null) {
                        onPlayListener.onBuffing(100);
                    }
                    break;
                case 3:
                    Log.e(TAG, "First Video!");
                    // first video frame received
                    if (onPlayListener != null) {
                        onPlayListener.onBuffing(100);
                    }
                    break;
                case 10002:
                    Log.e(TAG, "First Audio!");
                    break;
                default:
                    break;
            }
            return false;
        });
        ksyMediaPlayer.setOnVideoSizeChangedListener((iMediaPlayer, width, height, sar_num, sar_den) -> {
        });
        // Only the what code is forwarded; the extra value is dropped.
        ksyMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (onPlayListener != null) {
                onPlayListener.onError(what);
            }
            return false;
        });
        ksyMediaPlayer.setOnSeekCompleteListener(player -> {
        });
    }

    public void setCache(String mCache) {
        this.mCache = mCache;
    }

    @Override
    public void startPlay(String url) {
        try {
            // Resetting first lets the same player load a new URL after an earlier stream played,
            // completed or failed; the buffer maximum set next replaces the 1.0 set in initPlayer,
            // so each stream started here buffers up to 5.
            ksyMediaPlayer.reset();
            //设置最长的缓冲时间
            ksyMediaPlayer.setBufferTimeMax(5);
            //设置数据源
            ksyMediaPlayer.setDataSource(url);
            //准备播放
            ksyMediaPlayer.prepareAsync(); //同步 ：prepare()
        } catch (IOException e) {
            // A failed setDataSource or prepareAsync is printed and reported to the listener as an
            // IO error.
            e.printStackTrace();
            if (onPlayListener != null) {
                onPlayListener.onError(MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    @Override
    public void resume() {
        // Calls start on the existing player, so it resumes from the paused position instead of
        // reloading the URL.
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.start();
        }       //继续播放调用此方法
    }

    @Override
    public void pause() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.pause();
        }        //暂停播放调用此方法
    }

    @Override
    public void stop() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.stop();
        }        //停止播放调用此方法
    }

    @Override
    public void release() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        } //资源释放调用此方法，销毁播放器也用这个方法
    }


    @Override
    public void setSlave() {
        
    }

    /**
     * 获取音量大小
     */
    @Override
    public int getVolume() {
        // Always returns 0 whatever volume was set.
        return 0;
    }

    /**
     * @param volume 设置音量
     */
    @Override
    public int setVolume(int volume) {
        // The same value goes to the left and right channels, and the argument comes back
        // unchanged.
        ksyMediaPlayer.setVolume(volume, volume);
        return volume;
    }

    @Override
    public String screenShot(String context, String screenShotPath) {
        // Captures nothing and returns null.
        return null;
    }

    @Override
    public String takePhoto(String pre, String name1, String name2) {
        // The frame gets name2 drawn onto it before the null check, and a null result shows a
        // toast and returns an empty string instead of a path.
        Bitmap bm = ksyMediaPlayer.getScreenShot();
        bm = ImageUtil.drawRichText(getContext(), bm, name2, 10, Color.parseColor("#FFFFFF"),
                10, 10, 3);
        if (bm == null) {
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The directory is the public Pictures path with "Video" appended to its string form, and
        // only that last level is created by mkdir.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
        Log.e("filePath", "takePhoto: " + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is pre, an underscore and a 14-digit second-precision timestamp, so with pre
        // "cam" two shots in the same second both become the same "cam_" file.
        File pic = new File(file, pre + "_" + format.format(new Date()) + ".jpg");
        //如果文件不存在，则创建一个,覆写
        //判断文件是否存在
        if (pic.exists()) {
            // A file of the same name is deleted so the new shot replaces it.
            pic.delete();
        }
        try {
            pic.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pic);
            // Written as JPEG at quality 90 through the stream opened here.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
            return "";
        }

        try {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            // Shown unless flush or close throws.
            Toast.makeText(getContext(), "截图保存路径:" + "相册/其他相册/Pictures" + "Video", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The broadcast below asks the scanner to index the written file.
        //最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast goes out and the path is returned even if compress or flush failed after
        // the file was created.
        Uri uri = Uri.fromFile(pic);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
        // The path is returned even when flushing or closing the file failed.
        return pic.getAbsolutePath();
    }


    @Override
    public void record() {
        if (!isRecord) {
            // Recordings go to a "video_record" folder under the first app-specific external DCIM
            // directory, and that path is kept in directory for startRecord.
            recordFile = new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "video_record");
            directory = recordFile.getAbsolutePath();
            if (!recordFile.exists()) {
                recordFile.mkdir();
            }
            // startRecord returns false when its recorder fails to init or start.
            if (!startRecord()) {
                Toast.makeText(getContext(), "开启录制失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e(TAG, "record: 录制中。。。。");
        } else {
            // A second call while recording stops it, so repeated calls alternate between starting
            // and stopping.
            stopRecord();
            Toast.makeText(getContext(), "录制结束 请在本地录像查看", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isRecording() {
        return isRecord;
    }

    @Override
    public boolean isPlaying() {
        return ksyMediaPlayer.isPlaying();
    }

    /**
     * Records from the current player at 800,000 bit/s video with a key frame every 3 seconds and
     * 64,000 bit/s audio into a file named by the current millisecond time; an IOException from
     * init or start returns false and leaves isRecord unchanged.
     */
    public boolean startRecord() {
        Log.e(TAG, "startRecord: " + directory, null);
        KSYMediaRecorderConfig config = new KSYMediaRecorderConfig();
        config.setVideoBitrate(800 * 1000);
        config.setKeyFrameIntervalSecond(3);
        config.setAudioBitrate(64000);
        mMediaRecorder = new KSYMediaRecorder(config, directory + File.separator + System.currentTimeMillis() + ".mp4");
        try {
            mMediaRecorder.init(ksyMediaPlayer);
            mMediaRecorder.start();
            isRecord = true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The recorder and flag are cleared only after stop returns; if stop throws, both stay set, so
     * isRecording still reports true and the next record() tries to stop again.
     */
    public void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                Log.e(TAG, "stopRecord: 结束录制", null);
                mMediaRecorder.stop();
                mMediaRecorder = null;
                isRecord = false;
            } catch (Exception e) {
                Log.e(TAG, "stopRecord: " + e.getMessage(), null);
            }
        }
    }
}
