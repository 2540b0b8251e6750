/*
 * Shows a screen for the voice broadcast feature from which the user can go on to pick a device.
 * onCreate inflates the layout, styles the status bar, binds views with ButterKnife, sets the
 * title text and a back action that finishes the activity, and makes the add-device text open
 * BroadcastChooseDeviceActivity.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class BroadUnChooseDeviceActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>
        implements BaseMvpView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_add_device)
    TextView tvAddDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_un_choose_device);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Binding must come after setContentView, since the generated binding looks up each view
        // by id in the inflated layout and throws if one is missing; titleBar and tvAddDevice stay
        // null until this call.
        ButterKnife.bind(this);
        titleBar.setCenterText("语音广播").setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });

        ButterKnife.bind(this);

        tvAddDevice.setOnClickListener(this::onAddDeviceClick);
    }

    private void onAddDeviceClick(View view) {
        // 跳转到选择设备页面
        UserUtils.startActivity(this,
                BroadcastChooseDeviceActivity.class);
    }
}
