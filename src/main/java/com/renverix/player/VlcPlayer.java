/*
 * Hosts a VlcVideoView inside a RelativeLayout and plays one URL at a time through libVLC, with
 * snapshot, recording, subtitle and volume helpers behind IBasePlayer. startPlay tears down any
 * previous LibVLC and MediaPlayer, rebuilds the video view, creates new instances with caching and
 * decoder options, and hands the player to the view. It then registers this class for the view's
 * media events. Those events are forwarded to the OnPlayListener, and the buffering callback sets
 * hasStartPlay, which both snapshot methods require. Recording is a toggle kept in isStart, and
 * record sets directory before startRecord uses it.
 */
package com.renverix.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renverix.player.interfaces.IBasePlayer;
import com.renverix.player.interfaces.OnPlayListener;
import com.renverix.player.utils.ImageUtil;
import com.vlc.lib.RecordEvent;
import com.vlc.lib.VlcVideoView;
import com.vlc.lib.listener.MediaListenerEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayer extends RelativeLayout implements IBasePlayer, MediaListenerEvent {

    private final String TAG = "VlcPlayer";
    /**
     * Cleared at the start of every startPlay and set only when a buffering event reports 100, so
     * snapshots fail until the current stream has finished its first buffering.
     */
    private boolean hasStartPlay;
    private OnPlayListener onPlayListener;
    private VlcVideoView mVlcVideoView;
    private MediaPlayer mMediaPlayer;
    private LibVLC mLibVlc;
    private String mUrl;
    private final Handler mainThread = new Handler();


    /**
     * The one- and two-argument constructors both chain here, so every construction path creates
     * and attaches the video view through init.
     */
    public VlcPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VlcPlayer(Context context) {
        this(context, null);
    }

    public VlcPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Caching time in milliseconds, kept as a String because it is concatenated straight into the
     * LibVLC option strings; the default gives "--network-caching=1000".
     */
    private String mCache = "1000";

    public String getCache() {
        return mCache;
    }

    /**
     * 设置缓存
     *
     * @param mCache 毫秒
     */
    public void setCache(String mCache) {
        // Only read when startPlay builds its options, so a new value takes effect on the next
        // startPlay and not on a stream already playing.
        this.mCache = mCache;
        Log.e(TAG, "setCache: 缓存=======" + this.mCache);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Fluent variant of setOnPlayListener that returns this view so construction and listener
     * setup can be chained.
     */
    public VlcPlayer build(OnPlayListener onPlayListener) {
        setOnPlayListener(onPlayListener);
        return this;
    }

    /**
     * Replaces any existing video view with a fresh one that fills this layout; releasePlayer
     * calls it so the next stream starts on a new surface, and the new view has no media listener
     * until startPlay sets one.
     */
    private void init(Context context) {
        Log.e(TAG, "init");
        if (mVlcVideoView != null)
            removeView(mVlcVideoView);
        mVlcVideoView = new VlcVideoView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVlcVideoView.setLayoutParams(params);
        addView(mVlcVideoView);
    }

    @Override
    public void startPlay(String url) {
        // Releasing first ensures only one LibVLC and MediaPlayer exist per view; because this
        // happens before the URL check, an empty or null URL stops the current stream and leaves
        // nothing playing.
        releasePlayer();
        hasStartPlay = false;
        if (TextUtils.isEmpty(url)) return;
        Log.e(TAG, "startPlay");
        mUrl = url;
        ArrayList<String> options = new ArrayList<>();
        options.clear();
        options.add("--avcodec-skiploopfilter");//跳过一些循环滤波步骤
        options.add("4");
        options.add("--android-display-chroma");
        options.add("RV32"); //视频输出的颜色格式
        options.add("--audio-time-stretch"); // 音频时间伸缩
        options.add("-vvv"); // 输出日志详细形式
        options.add("--extraintf=");  // 额外的接口模块
        options.add("--rtsp-tcp");//使用tcp
        // Both caching options take the same millisecond value from mCache, while RTSP caching is
        // fixed separately.
        options.add("--file-caching=" + mCache);
        options.add("--network-caching=" + mCache);
        options.add("--realrtsp-caching=10000");
        options.add(":codec=mediacodec,iomx,all"); // 硬解优先采用
        options.add(":demux=h264");
        if (getContext() == null) return;
        mLibVlc = new LibVLC(getContext(), options);
        Media media = new Media(mLibVlc, Uri.parse(url));

        // The stored "hard_soft" preference chooses the decoder path: true enables hardware
        // decoding, and false (also the default when the key is absent) disables it.
        if (SharedPreferencesUtil.getBoolean(getContext(), "hard_soft", false)) {
            media.setHWDecoderEnabled(true, true);
        } else {
            media.setHWDecoderEnabled(false, false);
        }
        mMediaPlayer = new MediaPlayer(media);
        // The player was created from this media, so this method can drop its own reference right
        // away.
        media.release();
        mVlcVideoView.setMedia(mMediaPlayer);
        mVlcVideoView.startPlay();
        // Registers for events after playback is started on the view; the callbacks below drive
        // the listener and hasStartPlay.
        mVlcVideoView.setMediaListenerEvent(this);
    }

    public void releasePlayer() {
        // The old player is stopped only when it was still playing; the video view is rebuilt and
        // the old player released whenever one exists, and LibVLC below is released either way.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            // Rebuilding the view before the player is released means the new view never holds the
            // released player.
            init(getContext());
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mLibVlc != null) {
            mLibVlc.release();
            mLibVlc = null;
        }
    }

    @Override
    public void resume() {
        // Resumes through the view rather than mMediaPlayer, so it acts on whichever player the
        // view currently holds.
        if (mVlcVideoView != null) mVlcVideoView.start();
    }

    @Override
    public void pause() {
        if (mVlcVideoView != null) mVlcVideoView.pause();
    }

    @Override
    public void stop() {
        if (mVlcVideoView != null) {
            mVlcVideoView.onStop();
            Log.e(TAG, "stop");
        }
    }

    @Override
    public void release() {
        // Releases LibVLC and shuts the view down, but leaves mMediaPlayer assigned; a later
        // startPlay still passes through releasePlayer first.
        if (mLibVlc != null) {
            mLibVlc.release();
            mLibVlc = null;
        }
        if (mVlcVideoView != null) {
            mVlcVideoView.onStop();
            mVlcVideoView.onDestory();
            Log.e(TAG, "onDestroy");
        }
        if (mainThread != null) mainThread.removeCallbacksAndMessages(null);
    }

    @Override
    public String takePhoto(String fileDir, String filePrefix, String text) {
        // The frame is taken from the view and then overlaid with the caller's text, using an
        // empty string when text is null.
        Bitmap currentBitmap = mVlcVideoView.getBitmap();
        currentBitmap = ImageUtil.drawRichText(getContext(), currentBitmap, text != null ? text : "", 10, Color.WHITE, 10, 10, 3);
        if (currentBitmap != null && hasStartPlay) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
            // The directory comes from the public Pictures path with "Video" appended directly,
            // which gives the PicturesVideo location named in the toast; the fileDir argument is
            // not read.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "Video";
            Log.e("filePath", "takePhoto: " + path);
            File fileDirPath = new File(path);
            if (!fileDirPath.exists()) fileDirPath.mkdir();
            // The name is the prefix, an underscore and a 14-digit timestamp down to the second,
            // so two shots in the same second reuse one name and the earlier file is deleted
            // first.
            File file = new File(fileDirPath, filePrefix + "_" + simpleDate.format(new Date()) + ".jpg");
            if (file.exists()) file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 90; if the file cannot be opened the method returns an empty
                // string before any gallery update.
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            try {
                if (null != fos) {
                    fos.flush();
                    fos.close();
                }
                Toast.makeText(getContext(), "截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Besides the file written above, the bitmap is inserted into MediaStore and a
            // media-scan broadcast is sent for the file, so the shot appears in the gallery.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), currentBitmap, file.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getContext().sendBroadcast(intent);
            return file.getAbsolutePath();
        } else {
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    private File recordFile;
    private String directory;
    private final RecordEvent recordEvent = new RecordEvent();
    private boolean isStart;

    /**
     * 录像
     */
    @Override
    public void record() {
        // isStart is kept per VlcPlayer instance, so each view tracks its own recording state.
        if (!isStart) {
            // Recordings go under the first app-specific external DCIM directory in a
            // "video_record" subfolder, and directory is set here because startRecord reads it.
            recordFile = new File(ContextCompat.getExternalFilesDirs(this.getContext(),
                    Environment.DIRECTORY_DCIM)[0].getAbsolutePath()
                    + File.separator + "video_record");

            directory = recordFile.getAbsolutePath();
            if (!recordFile.exists()) {
                recordFile.mkdir();
            }

            boolean isSuccess = startRecord();
            // On failure the method returns before the toggle at the end, so isStart stays false
            // and the next call tries to start again.
            if (!isSuccess) {
                Toast.makeText(this.getContext(), "开启录制失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Log.e(TAG, "record: 录制中。。。。");
            }

        } else {
            stopRecord();
            Toast.makeText(this.getContext(), "录制结束 请在本地录像查看", Toast.LENGTH_SHORT).show();
        }
        // Reached after a successful start or after any stop, so isStart flips only when the
        // recording state actually changed.
        isStart = !isStart;
    }

    /**
     * 设置字幕
     */
    @Override
    public void setSlave() {
        // Copies the bundled test2.srt asset into the app's external DCIM "video_text" folder,
        // replacing any earlier copy, and adds that file to the current player as a subtitle
        // slave.
        String parentPath = ContextCompat.getExternalFilesDirs(
                this.getContext(), Environment.DIRECTORY_DCIM)[0]
                .getAbsolutePath() + File.separator + "video_text";
        if (!new File(parentPath).exists()) {
            new File(parentPath).mkdirs();
        }
        String path = parentPath + File.separator + "test2.srt";
        copyAssetsToDst(getContext(), "test2.srt", path);
        mVlcVideoView.setAddSlave(path);
    }

    @Override
    public int setVolume(int volume) {
        // Returns -1 when no player exists; otherwise the result comes straight from libVLC.
        if (mMediaPlayer != null) {
            return mMediaPlayer.setVolume(volume);
        }
        return -1;
    }

    @Override
    public int getVolume() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVolume();
        }
        return -1;
    }

    @Override
    public String screenShot(String fileDir, String fileName) {
        // Unlike takePhoto, this writes the raw frame with no text overlay, into the caller's
        // directory under a fixed name that replaces any existing file, and does not touch the
        // gallery.
        Bitmap currentBitmap = mVlcVideoView.getBitmap();
        if (currentBitmap != null && hasStartPlay) {
            Log.e("filePath", "takePhoto: " + fileDir);
            File fileDirPath = new File(fileDir);
            if (!fileDirPath.exists()) fileDirPath.mkdir();
            File file = new File(fileDirPath, fileName + ".jpg");
            FileOutputStream fos = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                Log.e(TAG, "screenShot: " + file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                // An empty string is the failure result on every path, as it is when playback has
                // not yet buffered to 100 or no frame is available.
                return "";
            }
            return file.getAbsolutePath();
        } else {
            Log.e(TAG, "screenShot: 截图失败");
        }
        return "";
    }

    /**
     * 开启录制
     */
    public boolean startRecord() {
        // The && short-circuits, so recording is never attempted on a view that is not prepared
        // and the result is false.
        boolean isOk = mVlcVideoView.isPrepare()
                && recordEvent.startRecord(mVlcVideoView.getMediaPlayer(), directory);
        return isOk;
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        // Stopping is skipped when the view is not prepared; record still flips isStart to false
        // afterwards.
        if (mVlcVideoView.isPrepare()) {
            recordEvent.stopRecord(mVlcVideoView.getMediaPlayer());
        }
    }

    @Override
    public boolean isRecording() {
        // Reflects only the toggle kept by record, not whether libVLC is writing a file.
        return isStart;
    }

    /**
     * 播放
     */

    @Override
    public void eventPlayInit(boolean isPlaying) {
    }

    @Override
    public void eventPlay(boolean isPlaying) {
    }

    @Override
    public void eventStop(boolean isStop) {
        // A stop is reported to the listener as an error with code -1, the same channel eventError
        // uses with libVLC's state.
        Log.e(TAG, "eventStop");
        if (onPlayListener != null) {
            onPlayListener.onError(-1);
        }
    }

    @Override
    public void eventError(int state, boolean isError) {
        Log.e(TAG, "event");
        if (onPlayListener != null) {
            onPlayListener.onError(state);
        }
    }

    @Override
    public void eventBuffing(int what, float buffing) {
        if (onPlayListener != null) {
            onPlayListener.onBuffing(buffing);
        }
        // Exact comparison with 100, so onPrepare and hasStartPlay follow only a fully completed
        // buffer, and onPrepare fires again each time buffering completes.
        if (buffing == 100) {
            hasStartPlay = true;
            if (onPlayListener != null) {
                onPlayListener.onPrepare();
            }
        }
    }

    public void playSeekto(long position) {
        mVlcVideoView.seekTo(position);
    }

    public MediaPlayer getMediaPlayer() {
        // Returns the player the view holds, which after setMedia is the same one stored in
        // mMediaPlayer.
        return mVlcVideoView.getMediaPlayer();
    }


    /**
     * Replaces any file at dstPath with the asset's bytes, copied in 1024-byte chunks; any
     * exception is printed and swallowed, so callers cannot tell whether the copy succeeded.
     */
    public static void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(dstPath);
            if (file.exists()) file.delete();
            file.createNewFile();
            is = context.getAssets().open(srcPath);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public long getPlayTime() {
        // libVLC reports time and length in milliseconds; these read through the view's player
        // without a null check, so they need a player to exist.
        return mVlcVideoView.getMediaPlayer().getTime();
    }

    public long getVideoLength() {
        return mVlcVideoView.getMediaPlayer().getLength();
    }

    @Override
    public boolean isPlaying() {
        // Returns false when the view holds no player instead of throwing.
        if (mVlcVideoView.getMediaPlayer() != null) {
            boolean playing = mVlcVideoView.getMediaPlayer().isPlaying();
            return playing;
        }
        return false;
    }
}
