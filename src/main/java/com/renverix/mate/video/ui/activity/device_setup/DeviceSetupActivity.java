/*
 * Shows the device-settings screen and opens one of three device screens from its rows, forwarding
 * the device read from the launching intent. onCreate sets the layout, reads the extra and binds
 * views through ButterKnife, and only then styles the status and title bars, because those fields
 * are null before binding.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

/**
 * The device-settings screen. Its rows open DeviceCheckSelfActivity, DeviceBaseInfoActivity and
 * DeviceComboActivity for the device passed in the intent.
 */
public class DeviceSetupActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_device_check_self)
    RelativeLayout rlDeviceCheckSelf;
    @BindView(R.id.rl_base_info)
    RelativeLayout rlBaseInfo;
    @BindView(R.id.rl_combo)
    RelativeLayout rlCombo;
    /**
     * Read once in onCreate and passed unchanged to whichever screen a row opens; nothing here
     * modifies it.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setup);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // This is null if the intent carries no "device" extra, and that null would be handed on
        // unchanged to the screens the rows open.
        device = getIntent().getParcelableExtra("device");
        // Must come after setContentView, which creates the views this looks up, and before the
        // stStatus and titleBar calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setBackground(getResources().getColor(R.color.white))
                .setCenterText("设备设置")
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
        SPUtils.getInstance().getString("provinceId", "-1");
    }


    /**
     * DeviceBaseInfoActivity is opened through its own start helper, while the other two screens
     * receive the device under the "device" extra key, the same key this activity reads. An id not
     * listed in the switch does nothing.
     */
    @OnClick({R.id.rl_device_check_self, R.id.rl_combo,R.id.rl_base_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_base_info:
                DeviceBaseInfoActivity.start(this,device);
                break;
            case R.id.rl_device_check_self:
                startActivity(new Intent(this, DeviceCheckSelfActivity.class).putExtra("device", device));
                break;
            case R.id.rl_combo:
                startActivity(new Intent(this, DeviceComboActivity.class).putExtra("device", device));
                break;
        }
    }
}
