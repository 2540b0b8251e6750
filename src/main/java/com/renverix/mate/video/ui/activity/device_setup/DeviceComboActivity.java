/*
 * Shows two read-only summaries for the camera passed in the "device" extra: which AI recognition
 * services are open for it, and its storage package. onCreate sets up the title bar, then starts
 * both presenter requests, each keyed by the same device number. Each reply comes back through its
 * own DeviceComboView callback, which either fills its TextView or falls back to the matching
 * failed callback, which only shows a toast. The two requests do not depend on each other, so
 * either text may appear first.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.os.Bundle;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceComboBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.net.presenter.DeviceComboPresenter;
import com.renverix.mate.video.net.resultView.DeviceComboView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

/**
 * 设备套餐: the AI services opened for the device passed in the "device" extra, and its storage package.
 */
@CreatePresenter(DeviceComboPresenter.class)
public class DeviceComboActivity extends AbstractMvpAppCompatActivity<DeviceComboView, DeviceComboPresenter> implements DeviceComboView {
    private TextView tvService;
    private TextView tvCombo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_combo);
        // The caller must put an IpcNodesBean under "device"; its device number keys both requests
        // below.
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = getIntent().getParcelableExtra("device");
        StatusBar stStatus = findViewById(R.id.st_status);
        TitleBar titleBar = findViewById(R.id.title_bar);
        tvService = findViewById(R.id.tv_service);
        tvCombo = findViewById(R.id.tv_combo);
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setBackground(getResources().getColor(R.color.white))
                .setCenterText("设备套餐")
                .setOnLeftClickListener(() -> finish());
        // Only the service request carries the user's auth headers; the combo request is sent with
        // the device number alone.
        getMvpPresenter().getServiceByDeviceNumber(UserUtils.getHeaders(), device.getDeviceNum());
        getMvpPresenter().getCombo(device.getDeviceNum());
    }

    @Override
    public void requestServiceSuccess(ServiceDeviceDetailBean serviceDeviceDetailBean) {
        ServiceDeviceDetailBean.DataBean data = serviceDeviceDetailBean.getData();
        // A reply without data goes down the failure path with the server's msg, so the user sees
        // a toast rather than an empty text.
        if (data == null) {
            requestServiceFailed(serviceDeviceDetailBean.getMsg());
            return;
        }
        // Each flag goes through opened: for example, face 1, vehicle 0 and structured 1 give
        // three lines reading 已开通, 未开通, 已开通.
        tvService.setText("人脸识别：" + opened(data.getIsFaceRecogntion()) + "\n车辆识别：" + opened(data.getIsVehicleRecogntion())
                + "\n结构化识别：" + opened(data.getIsStructuredRecogntion()));
    }

    private static String opened(int flag) {
        // Only exactly 1 counts as open; 0, 2 or any other value shows 未开通.
        return flag == 1 ? "已开通" : "未开通";
    }

    @Override
    public void requestServiceFailed(String msg) {
        ToastUtils2.showText(msg);
    }

    @Override
    public void getComboSuccess(DeviceComboBean deviceComboBean) {
        // Both levels are checked before result is read, so a reply missing either one ends in the
        // failure toast.
        if (deviceComboBean.getData() == null || deviceComboBean.getData().getResult() == null) {
            getComboFailed(deviceComboBean.getMsg());
            return;
        }
        DeviceComboBean.DataBean.ResultBean result = deviceComboBean.getData().getResult();
        // Units are appended as literal text: rate 512, storeday 7 and spacesize 1024 give
        // "码率：512Kbps", "存储天数：7天" and "存储空间：1024MB" on three lines.
        tvCombo.setText("码率：" + result.getRate() + "Kbps\n存储天数：" + result.getStoreday() + "天\n存储空间：" + result.getSpacesize() + "MB");
    }

    @Override
    public void getComboFailed(String msg) {
        ToastUtils2.showText(msg);
    }
}
