package com.renverix.mate.video.widget.player;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.player.VideoPlayers;

/**
 * 播放测试
 */
public class PlayTestActivity extends AppCompatActivity {

    private CustomPlayer mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_test);
        mVideoView = new CustomPlayer();
        // CustomPlayer is a fragment placed into the R.id.videoView container.
        getSupportFragmentManager().beginTransaction().replace(R.id.videoView, mVideoView).commit();
        mVideoView.showConverView();
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The KSY backend is chosen on every click, before play is called with the test
                // stream (the "playTestUrl" setting, by default the sample address).
                mVideoView.initPlayer(VideoPlayers.PlayType.PLY_KSY);
                mVideoView.play(SPUtils.getInstance().getString("playTestUrl", "http://203.0.113.10/sample_copy_01.mp4"));
            }
        });
    }
}
