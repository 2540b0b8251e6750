/*
 * Plays the recording at the given path full screen in a Players view, with a seek bar measured in
 * percent. The player's onPlaying callback stores the total and moves the bar to the cache share
 * of that total. Releasing a drag seeks to the matching fraction of the stored total. A playback
 * error shows a toast, and the back icon closes the popup. On close, ScreenAutoSize.adaptActivity
 * runs on the context cast to Activity, so the popup needs an Activity context.
 */
package com.renverix.mate.video.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ScreenAutoSize;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.player.interfaces.OnPlayListener;
import com.renverix.player.videos.Players;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * 回放弹框
 */
public class FullScreenVideoPop2 extends FullScreenPopupView {


    private final Context mContext;
    String path;
    Players mFFPlayer;
    ImageView ivBack;
    SeekBar seekBar;

    /**
     * Stays 0 until onPlaying reports a positive total, so a seek made before then always goes to
     * 0.
     */
    private long mDuration;
    private OrientationUtils orientationUtils;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_recod_play;
    }

    public FullScreenVideoPop2(@NonNull Context context, String path) {
        super(context);
        mContext = context;
        this.path = path;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mFFPlayer = findViewById(R.id.ffPlayer);
        ivBack = findViewById(R.id.back);

        seekBar = findViewById(R.id.progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // mDuration is a long, so the multiplication happens in long arithmetic; a total
                // of 120000 at progress 25 seeks to 30000.
                long time = mDuration * seekBar.getProgress() / 100;
                mFFPlayer.playSeekto((int) time);
                seekBar.setProgress(seekBar.getProgress());
            }
        });


        mFFPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepare() {
            }

            // 播放错误的回调
            @Override
            public void onError(int i) {
                ToastUtils2.showText("播放失败");
            }

            @Override
            public void onPlaying(int total, int cache) {
                // The guard skips the division when the total is zero or negative, so the bar
                // keeps its old value.
                if (total > 0) {
                    mDuration = total;
                    // Integer division rounds down; cache 45 of total 120 gives 4500 / 120 = 37.
                    int progress = 100 * cache / total;
                    seekBar.setProgress(progress);
                }

            }

            @Override
            public void onBuffing(float v) {
            }
        });





        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // With a null or empty path, the player is never started and the screen shows no playback.
        if (!TextUtils.isEmpty(path)) {
            mFFPlayer.startPlay(path);
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs after the library's own dismiss handling.
        ScreenAutoSize.adaptActivity((Activity) mContext);
    }
}
