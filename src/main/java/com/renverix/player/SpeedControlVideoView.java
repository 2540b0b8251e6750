/*
 * Adds a speed label and a mute flag to the standard GSY player. init builds the label into the
 * bottom bar, and refreshSpeedIcon keeps its text and dimming in step with mSpeed and speedUnable.
 * cloneParams copies the mute flag and the disabled state between the small and full-screen player
 * instances.
 */
package com.renverix.player;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Locale;

/**
 * GSY player with a speed button in the bottom bar that cycles 0.5, 1, 1.5 and 2 times, and a
 * mute switch. Speed and mute are carried over to and back from full screen.
 */
public class SpeedControlVideoView extends StandardGSYVideoPlayer {
    private static final float[] SPEEDS = {0.5f, 1f, 1.5f, 2f};
    private TextView mSpeedView;
    /**
     * While true, clicks on the speed label are ignored and the label is drawn at 40% opacity.
     */
    private boolean speedUnable;
    /**
     * true mutes the music stream, as in LocalRecordVideoView.
     */
    private boolean isAudio;

    public SpeedControlVideoView(Context context) {
        super(context);
    }

    public SpeedControlVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedControlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mSpeedView = new TextView(context);
        mSpeedView.setTextColor(Color.WHITE);
        mSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSpeedView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mSpeedView.setPadding(padding, 0, padding, 0);
        mSpeedView.setOnClickListener(v -> {
            if (speedUnable) return;
            // A speed not in the list, such as 3 set through setOwnSpeed, leads to index 1 (1x).
            // At 2x, the match is index 3, so the next speed is index 0 (0.5x).
            int next = 1;
            for (int i = 0; i < SPEEDS.length; i++) {
                if (SPEEDS[i] == mSpeed) next = (i + 1) % SPEEDS.length;
            }
            setSpeedPlaying(SPEEDS[next], true);
            refreshSpeedIcon();
        });
        // Placed before the last child of the bottom bar, the full-screen button.
        if (mBottomContainer != null) {
            // The label is inserted before the last child. In an empty bar the index is clamped to
            // 0.
            mBottomContainer.addView(mSpeedView, Math.max(mBottomContainer.getChildCount() - 1, 0));
        }
        refreshSpeedIcon();
    }

    public void refreshSpeedIcon() {
        if (mSpeedView == null) return;
        // Whole speeds show without decimals and others with one: 1.0 gives "x1", 1.5 gives
        // "x1.5".
        String value = mSpeed == (int) mSpeed ? String.valueOf((int) mSpeed) : String.format(Locale.US, "%.1f", mSpeed);
        mSpeedView.setText("x" + value);
        mSpeedView.setAlpha(speedUnable ? 0.4f : 1f);
    }

    public void setOwnSpeed(int speed) {
        setSpeedPlaying(speed, true);
        refreshSpeedIcon();
    }

    public void setSpeedUnable(boolean unable) {
        speedUnable = unable;
        // The view is disabled as well; the click handler also checks the flag.
        if (mSpeedView != null) mSpeedView.setEnabled(!unable);
        refreshSpeedIcon();
    }

    public void setIsAudio(boolean audio) {
        isAudio = audio;
        // Mutes or unmutes the whole music stream, not only this player. With no AudioManager only
        // the flag changes.
        if (mAudioManager != null) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    audio ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof SpeedControlVideoView && to instanceof SpeedControlVideoView) {
            SpeedControlVideoView source = (SpeedControlVideoView) from;
            SpeedControlVideoView target = (SpeedControlVideoView) to;
            target.isAudio = source.isAudio;
            // Goes through the setter so the new instance's label is enabled or disabled and
            // redrawn.
            target.setSpeedUnable(source.speedUnable);
        }
    }

    public interface onClickTake {
        void takePhoto();
    }
}
