/*
 * Full-screen player popup for a local file or a network stream, with play/pause, 15-second skip
 * buttons and a seek bar measured in percent. Player callbacks update the shared fields mDuration
 * and currentPos. The seek bar and skip buttons read those fields to compute target positions in
 * milliseconds. Playback starts at the end of onCreate, and any touch on the popup dismisses it.
 * onDismiss releases the player and reapplies screen sizing to the host, so the context must be an
 * Activity.
 */
package com.renverix.mate.video.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ScreenAutoSize;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.player.interfaces.OnPlayListener;
import com.renverix.player.videos.Players;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoPlayPopup extends FullScreenPopupView {
    private final String mUrl;
    private final boolean isFirst = true;
    Players mPlayers;
    ImageView ivBack;
    /**
     * Minimum gap in ms between skip presses; pressTime is shared by both skip buttons.
     */
    private final long VIDEO_TIME = 1000;
    private long pressTime = 0;
    /**
     * Total length in ms as last reported by onPlaying; it stays 0 until playback reports a
     * positive total.
     */
    private long mDuration;
    private OrientationUtils orientationUtils;


    SeekBar seekBar;
    private ImageView playStatusIv;
    private TextView playQuick;
    private TextView playBack;
    private TextView currentTimeTv;
    private TextView totalTimeTv;

    /**
     * Playback position in ms, refreshed on each onPlaying callback and used as the base for
     * skipping.
     */
    private long currentPos = 0;

    private final Context mContext;

    public VideoPlayPopup(Context context, String url) {
        super(context);
        this.mContext = context;
        this.mUrl = url;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mPlayers = findViewById(R.id.ffPlayer);
        ivBack = findViewById(R.id.back);
        seekBar = findViewById(R.id.progress);
        playStatusIv = findViewById(R.id.play_status);
        playQuick = findViewById(R.id.play_quick);
        playBack = findViewById(R.id.play_back);
        currentTimeTv = findViewById(R.id.seek_current);
        totalTimeTv = findViewById(R.id.seek_total);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is a percentage of the duration: with 120000 ms and progress 25, the
                // seek goes to 30000 ms.
                long seektoMilliSec = mDuration * seekBar.getProgress() / 100;
                mPlayers.playSeekto((int) seektoMilliSec);
                seekBar.setProgress(seekBar.getProgress());
            }
        });
        mPlayers.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepare() {
            }
        
            @Override
            public void onError(int i) {
                ToastUtils2.showText("播放失败");
            }
        
            @Override
            public void onPlaying(int totalTime, int currentTime) {
                if (totalTime > 0) {
                    mDuration = totalTime;
                    // Percent played: for example, 45000 of 180000 ms gives 25.
                    int progress = (int) (currentTime * 100 / totalTime);
                    seekBar.setProgress(progress);
                    currentPos = mPlayers.getPlayTime();
                    currentTimeTv.setText(getTime2(currentPos));
                }
            }
        
            @Override
            public void onBuffing(float percent) {
                // At 100 percent buffered, the total length is shown and the icon switches to
                // ic_stop, which marks the playing state here. Any other value shows ic_play.
                if (percent == 100) {
                    totalTimeTv.setText(getTime2(mPlayers.getVideoLength()));
                    playStatusIv.setImageResource(R.drawable.ic_stop);
                } else {
                    playStatusIv.setImageResource(R.drawable.ic_play);
                }
            }
        });
        playBack.setOnClickListener((v) -> {
            // A press within one second of the last press on either skip button is rejected and
            // the timestamp is reset. Rapid tapping therefore keeps being rejected until the user
            // waits a full second.
            if (System.currentTimeMillis() - pressTime < VIDEO_TIME) {
                ToastUtils2.showText("快退太快了，试试拉动进度条...");
                pressTime = System.currentTimeMillis();
                return;
            }
            pressTime = System.currentTimeMillis();
            try {
                if (mPlayers.isPlaying()) {
                    long seekPos = currentPos - 15 * 1000;
                    // Rewinding past the start lands at 1000 ms: from 10000 ms the target is
                    // -5000, which is replaced by 1000.
                    seekPos = seekPos > 0 ? seekPos : 1000;
                    mPlayers.playSeekto((int) seekPos);
                    seekBar.setProgress(seekBar.getProgress());
                    Log.e("TAG back", "onCreate: " + seekPos, null);
                } else {
                    ToastUtils2.showText("请稍后...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        playQuick.setOnClickListener((v) -> {
            if (System.currentTimeMillis() - pressTime < VIDEO_TIME) {
                ToastUtils2.showText("快进太快了，试试拉动进度条...");
                pressTime = System.currentTimeMillis();
                return;
            }
            pressTime = System.currentTimeMillis();
            try {
                // Skipping only works while playing; when paused or not yet started, a wait
                // message is shown instead.
                if (mPlayers.isPlaying()) {
                    long seekPos = currentPos + 15 * 1000;
                    // A forward skip is clamped to the reported duration.
                    seekPos = seekPos >= mDuration ? mDuration : seekPos;
                    Log.e("TAG quick", "onCreate: " + seekPos, null);
                    mPlayers.playSeekto((int) seekPos);
                    seekBar.setProgress(seekBar.getProgress());
                } else {
                    ToastUtils2.showText("请稍后...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        playStatusIv.setOnClickListener((view) -> {
            if (mPlayers.isPlaying()) {
                mPlayers.pause();
                playStatusIv.setImageResource(R.drawable.ic_play);
            } else {
                mPlayers.resume();
                playStatusIv.setImageResource(R.drawable.ic_stop);
            }
        });
        try {
            if (mUrl.contains("vlc")) {
                String encodedFileName = Uri.encode(mUrl);
                mPlayers.startPlay("file://" + encodedFileName);
            } else if (mUrl.contains("http") || mUrl.contains("rtsp") || mUrl.contains("https")) {
                mPlayers.startPlay(mUrl);
            } else {
                String encodedFileName = Uri.encode(mUrl);
                mPlayers.startPlay("file://" + encodedFileName);
            }

        } catch (Exception e) {

        }
        // Returning false lets the touch continue on to child views after dismiss is requested.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                VideoPlayPopup.this.dismiss();
                return false;
            }
        });
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();
        mPlayers.release();

        // Casts the context, so the popup must be built with an Activity.
        ScreenAutoSize.adaptActivity((Activity) mContext);

    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the local time-zone offset is not
     * added. Hours are dropped, so 3725000 ms shows 02:05.
     */
    public String getTime2(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timestamp));
        return date;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_recod_play;
    }
}
