/*
 * Plays a URL with LibVLC inside a LibVlcVideoView child and turns the view's media events into
 * OnPlayListener callbacks. startPlay tears down any previous LibVLC, Media and MediaPlayer, then
 * builds new ones from a fixed option list, the cache value and a hardware-decoding preference. It
 * hands the new player to the view and registers this object for its events. Buffering that
 * reaches 100% marks playback as started, which takePhoto needs before it saves a JPEG frame.
 * record toggles recording through RecordEvent into the folder the snapshots use, and release
 * frees the native objects and clears pending handler posts.
 */
package com.renverix.player.videos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renverix.player.SharedPreferencesUtil;
import com.renverix.player.interfaces.IBasePlayer;
import com.renverix.player.interfaces.OnPlayListener;
import com.vlc.lib.RecordEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcPlayers extends RelativeLayout implements IBasePlayer, LibMediaListenerEvent {
    private final String TAG = "VlcPlayer";
    private String mUrl;
    private MediaPlayer mMediaPlayer;
    private LibVLC mLibVlc;
    private Media mMedia;
    private LibVlcVideoView mVlcVideoView;
    private OnPlayListener onPlayListener;
    /**
     * Created on the constructing thread, so it posts onto that thread's looper; eventPlaying uses
     * it to deliver progress there.
     */
    private final Handler mainThread = new Handler();
    private File recordFile;
    /**
     * Set by record just before a recording starts; this is the path handed to
     * RecordEvent.startRecord.
     */
    private String directory;
    // Set once buffering reaches 100%
    private boolean hasStartPlay;
    /**
     * Static, so one recording flag is shared by every VlcPlayers instance; it flips after a
     * successful start and after each stop.
     */
    private static boolean isStart = false;
    // Value for the VLC file and network caching options
    private String mCache = "1000";

    private final RecordEvent recordEvent = new RecordEvent();

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public VlcPlayers(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns this so construction and listener registration can be chained, as Players.init does.
     */
    public VlcPlayers build(OnPlayListener onPlayListener) {
        setOnPlayListener(onPlayListener);
        return this;
    }

    private void init(Context context) {
        Log.e(TAG, "init");
        // init runs from the constructor and is the only assignment, so mVlcVideoView is never
        // null afterwards; methods that use it without a check rely on this.
        mVlcVideoView = new LibVlcVideoView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVlcVideoView.setLayoutParams(layoutParams);
        addView(mVlcVideoView);
    }

    @Override
    public void startPlay(String url) {
        // Freeing the previous player first means a second startPlay never leaves two native
        // players alive, and an empty url ends with nothing playing.
        releasePlayer();
        // Reset so takePhoto refuses snapshots until the new stream's buffering reaches 100%
        // again.
        hasStartPlay = false;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.e(TAG, "startPlay");
        mUrl = url;
        ArrayList<String> options = new ArrayList<>();
        options.clear();
        options.add("--avcodec-skiploopfilter");
        options.add("4");
        options.add("--android-display-chroma");
        options.add("RV32");
        options.add("--aout=opensles");
        options.add("--audio-time-stretch");
        options.add("-vvv");
        options.add("--extraintf=");
        options.add("--rtsp-tcp");
        // mCache is read only here, so a value passed to setCache takes effect on the next
        // startPlay; with the default "1000" both options end in =1000.
        options.add("--file-caching=" + mCache);
        options.add("--network-caching=" + mCache);
        options.add("--realrtsp-caching=10000");
        options.add(":codec=mediacodec,iomx,all");
        options.add(":demux=h264");
        if (getContext() == null) {
            return;
        }
        mLibVlc = new LibVLC(getContext(), options);
        mMedia = new Media(mLibVlc, Uri.parse(mUrl));
        // The hard_soft preference, false when unset, turns hardware decoding on or off for this
        // media.
        boolean hardSoft = SharedPreferencesUtil.getBoolean(getContext(), "hard_soft", false);
        if (hardSoft) {
            mMedia.setHWDecoderEnabled(true, true);
        } else {
            mMedia.setHWDecoderEnabled(false, false);
        }
        mMediaPlayer = new MediaPlayer(mMedia);
        // The view takes the player and starts it, and this object is then registered to receive
        // its buffering, stop, error and playing events.
        mVlcVideoView.setMedia(mMediaPlayer);
        mVlcVideoView.startPlay();
        mVlcVideoView.setMediaListenerEvent(this);
    }

    public String getCache() {
        return mCache;
    }

    /**
     * Only stores the value; the running stream keeps its old caching until startPlay is called
     * again.
     */
    public void setCache(String mCache) {
        this.mCache = mCache;
        Log.e(TAG, "setCache: 缓存=======" + mCache);
    }

    @Override
    public void resume() {
        if (mVlcVideoView != null) {
            mVlcVideoView.start();
        }
    }

    @Override
    public void pause() {
        if (mVlcVideoView != null) {
            mVlcVideoView.pause();
        }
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
        // Frees LibVLC before stopping and destroying the view, then lets releasePlayer free the
        // player and media; releasePlayer skips mLibVlc because it is already null here.
        if (mLibVlc != null) {
            mLibVlc.release();
            mLibVlc = null;
        }
        if (mVlcVideoView != null) {
            mVlcVideoView.onStop();
            mVlcVideoView.onDestory();
            Log.e(TAG, "onDestroy");
        }
        releasePlayer();
        if (mainThread != null) {
            // Dropping pending posts last means no queued progress report runs after release.
            mainThread.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops and releases the current player, its media and the LibVLC instance.
     */
    public void releasePlayer() {
        // Stop is called only while playing, but release happens either way, and each field is
        // nulled so a repeated call does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mMedia != null) {
            mMedia.release();
            mMedia = null;
        }
        if (mLibVlc != null) {
            mLibVlc.release();
            mLibVlc = null;
        }
    }

    @Override
    public String takePhoto(String path, String suffix, String fileTimeFormat) {
        Bitmap bitmap = mVlcVideoView.getBitmap();
        // Needs both a frame from the view and hasStartPlay, which is set only once buffering hits
        // 100%; otherwise a toast is shown and an empty string is returned.
        if (bitmap != null && hasStartPlay) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The Pictures path and "Video" are joined with no separator, so files land in a
            // sibling folder named PicturesVideo, matching the path in the success toast.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video";
            Log.e("filePath", "takePhoto: " + filePath);
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
            // The name is the first argument followed by a 14-digit yyyyMMddHHmmss timestamp and
            // ".jpg", e.g. prefix "cam" gives "cam" plus 14 digits plus ".jpg"; an existing file
            // of that name is deleted and recreated.
            File myCaptureFile = new File(file, path + format.format(new Date()) + ".jpg");
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            try {
                myCaptureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(myCaptureFile);
                // Writes JPEG at quality 90; if the stream can't be opened, the method returns an
                // empty string before anything is added to the gallery.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
                return "";
            }
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                Toast.makeText(getContext(), "截图保存路径:相册/其他相册/PicturesVideo", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap is also inserted into MediaStore and a scanner broadcast is sent for the
            // saved file, then its absolute path is the result.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, myCaptureFile.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(myCaptureFile);
            intent.setData(uri);
            getContext().sendBroadcast(intent);
            return myCaptureFile.getAbsolutePath();
        } else {
            Toast.makeText(getContext(), "截图失败", Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    @Override
    public String screenShot(String path, String fileTimeFormat) {
        return null;
    }


    /**
     * Toggles VLC recording on and off.
     */
    @Override
    public void record() {
        if (!isStart) {
            // On start, the PicturesVideo folder is created if needed and its path stored in
            // directory for startRecord.
            recordFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Video");
            directory = recordFile.getAbsolutePath();
            if (!recordFile.exists()) {
                recordFile.mkdir();
            }
            boolean flag = startRecord();
            // A failed start returns before the flag flips, so the next call tries to start again.
            if (!flag) {
                Toast.makeText(getContext(), "开启录制失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Log.e(TAG, "record: 录制中。。。。");
            }
        } else {
            // Stopping always flips the flag back, even when stopRecord skipped the call because
            // the view was not prepared.
            stopRecord();
            Toast.makeText(getContext(), "录制结束 请在本地录像查看", Toast.LENGTH_LONG).show();
        }
        isStart = !isStart;
    }

    public boolean startRecord() {
        // Short-circuits, so RecordEvent is asked to record only once the view reports it is
        // prepared.
        return mVlcVideoView.isPrepare() && recordEvent.startRecord(mVlcVideoView.getMediaPlayer(), directory);
    }


    public void stopRecord() {
        if (mVlcVideoView.isPrepare()) {
            recordEvent.stopRecord(mVlcVideoView.getMediaPlayer());
        }
    }

    @Override
    public boolean isRecording() {
        // Reports the static toggle flag, not a state queried from RecordEvent.
        return isStart;
    }

    @Override
    public int setVolume(int next) {
        return 0;
    }


    @Override
    public int getVolume() {
        return 0;
    }


    @Override
    public void setSlave() {

    }


    @Override
    public void eventBuffing(int i, float cache) {
        Log.e(TAG, "buffing");
        if (onPlayListener != null) {
            onPlayListener.onBuffing(cache);
        }
        // Every buffering event reports its percentage; reaching exactly 100 also marks playback
        // as started and fires onPrepare, again each time 100 is reported.
        if (cache == 100.0f) {
            hasStartPlay = true;
            if (onPlayListener != null) {
                onPlayListener.onPrepare();
            }
        }
    }

    @Override
    public void eventPlayInit(boolean flag) {

    }

    @Override
    public void eventStop(boolean flag) {
        Log.e(TAG, "eventStop");
        if (onPlayListener != null) {
            // A stop event is passed on as onError with code -1.
            onPlayListener.onError(-1);
        }
    }

    @Override
    public void eventError(int i, boolean flag) {
        Log.e(TAG, "event");
        if (onPlayListener != null) {
            // The view's error code is passed through unchanged.
            onPlayListener.onError(i);
        }
    }

    @Override
    public void eventPlay(boolean flag) {
    }

    @Override
    public void eventPlaying(boolean flag) {
        if (onPlayListener != null) {
            // Posted to mainThread so onPlaying runs on the handler's thread; duration and
            // position are read when the post runs, not when the event arrives.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    onPlayListener.onPlaying(mVlcVideoView.getDuration(), mVlcVideoView.getCurrentPosition());
                }
            });
        }
    }

    public void playSeekto(long ms) {
        // ms goes straight to the view's seekTo; getPlayTime and getVideoLength below read
        // directly from the view's MediaPlayer.
        mVlcVideoView.seekTo(ms);
    }

    public long getPlayTime() {
        return mVlcVideoView.getMediaPlayer().getTime();
    }

    public long getVideoLength() {
        return mVlcVideoView.getMediaPlayer().getLength();
    }

    @Override
    public boolean isPlaying(){
        return mVlcVideoView.isPlaying();
    }
}
