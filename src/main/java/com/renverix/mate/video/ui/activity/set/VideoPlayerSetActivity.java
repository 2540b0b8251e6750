/*
 * Lets the user choose soft or hard video decoding and saves the choice as the boolean "hard_soft"
 * in the player's SharedPreferencesUtil. onCreate reads the flag (default false) to set the radio
 * images and decodeMode. Tapping a row only changes decodeMode and the images. Only save writes
 * the preference, storing true for hard and false for soft, then closes the screen; leaving
 * through either back view discards the choice.
 */
package com.renverix.mate.video.ui.activity.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.player.SharedPreferencesUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class VideoPlayerSetActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    @BindView(R.id.softIv)
    ImageView softIv;
    @BindView(R.id.softView)
    RelativeLayout softView;
    @BindView(R.id.hardIv)
    ImageView hardIv;
    @BindView(R.id.hardView)
    RelativeLayout hardView;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.title)
    TextView title;
    /**
     * 0 means soft and 1 means hard. It follows the selected row and is stored only on save.
     */
    private int decodeMode = 0;

    /**
     * Set to the application context in onCreate and used for both preference calls.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_set);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        context = getApplicationContext();
        title.setText("播放器解码配置");
        // On load the unselected row shows login_check_nor, while a tap in onViewClicked uses
        // check_off_c for it.
        if (SharedPreferencesUtil.getBoolean(context, "hard_soft", false)) {
            softIv.setImageResource(R.mipmap.login_check_nor);
            hardIv.setImageResource(R.mipmap.icon_radio_check);
            decodeMode = 1;
        } else {
            softIv.setImageResource(R.mipmap.icon_radio_check);
            hardIv.setImageResource(R.mipmap.login_check_nor);
            decodeMode = 0;
        }
    }

    @OnClick({R.id.left_arrow, R.id.back_text_view, R.id.softView, R.id.hardView, R.id.saveTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_arrow:
            case R.id.back_text_view:
                finish();
                break;
            case R.id.softView:
                decodeMode = 0;
                softIv.setImageResource(R.mipmap.icon_radio_check);
                hardIv.setImageResource(R.mipmap.check_off_c);
                break;
            case R.id.hardView:
                decodeMode = 1;
                softIv.setImageResource(R.mipmap.check_off_c);
                hardIv.setImageResource(R.mipmap.icon_radio_check);
                break;
            case R.id.saveTv:
                // decodeMode 1 stores true (hard) and 0 stores false (soft), which is the same
                // flag onCreate reads back.
                SharedPreferencesUtil.setBoolean(context, "hard_soft", decodeMode == 0 ? false : true);
                ToastUtils2.showText("保存成功");
                finish();
                break;
        }
    }
}
