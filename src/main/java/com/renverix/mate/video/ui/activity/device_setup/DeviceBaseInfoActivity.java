/*
 * Shows a device's basic details and lets the user rename or restart it. The device node comes in
 * as the "device" extra, and start() is the entry point that puts it there. onCreate binds the
 * views, then asks the API for the device's details, whose answer fills the text fields on the
 * main thread. It also listens on the "update_device_name" event for name changes. Restart goes
 * through a confirm dialog and then the presenter. The presenter calls back startRequest, which
 * shows a loading popup, and then one of the two reStartDevice results, which close that popup.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceInfo;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.presenter.DeviceBaseInfoPresenter;
import com.renverix.mate.video.net.resultView.DeviceBaseInfoView;
import com.renverix.mate.video.ui.activity.device.ChangeDeviceNameActivity;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(DeviceBaseInfoPresenter.class)
public class DeviceBaseInfoActivity extends AbstractMvpAppCompatActivity<DeviceBaseInfoView, DeviceBaseInfoPresenter> implements DeviceBaseInfoView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_device_name)
    RelativeLayout rlDeviceName;
    @BindView(R.id.tv_device_code)
    TextView tvDeviceCode;
    @BindView(R.id.tv_tenement_name)
    TextView tvTenementName;
    @BindView(R.id.tv_device_manufacturer)
    TextView tvDeviceManufacturer;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_address)
    TextView tvDeviceAddress;

    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode;
    private LoadingPopupView loadingPopup;


    /**
     * 启动这个Activity的最简单的方法
     *
     * @param context 上下文
     * @param vodInfo 设备对象
     */
    public static void start(Context context, GetDistricDeviceTreeBean.DataBean.IpcNodesBean vodInfo) {
        // The extra key "device" must match the one onCreate reads with getParcelableExtra.
        Intent intent = new Intent(context, DeviceBaseInfoActivity.class);
        intent.putExtra("device", vodInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_info);
        //这个是沉浸式的兼容写法
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        // ipcNode is used without a null check in loadDeviceInfo and onClick, so the activity must
        // be started with this extra set.
        ipcNode = getIntent().getParcelableExtra("device");
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setCenterText("设备设置").setBackground(getResources().getColor(R.color.white))
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
        loadDeviceInfo();

        // The observer is tied to this activity's lifecycle, so any value posted under
        // "update_device_name" while the screen is active replaces the shown name.
        LiveEventBus.get("update_device_name", String.class).observe(this, s -> {
            updateDeviceName(s);
        });

        SPUtils.getInstance().getString("provinceId", "-1");
    }

    private void updateDeviceName(String s) {
        tvDeviceName.setText(s);
    }

    private void loadDeviceInfo() {
        // The request runs on an io thread and its result is delivered on the main thread, because
        // updateView and showError touch views and show toasts.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceInfo(UserUtils.getUserId(), ipcNode.getDeviceId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceInfo -> {
                    updateView(deviceInfo);
                }, throwable -> {
                    showError(throwable);

                });
    }

    /**
     * Declared to throw Exception so it can be called from the RxJava Consumer lambdas, whose
     * accept method allows checked exceptions.
     */
    private void updateView(DeviceInfo deviceInfo) throws Exception {
        // A non-zero code only shows the server message and leaves every field unchanged.
        if (deviceInfo.getCode() != 0) {
            ToastUtils2.showText(deviceInfo.getMsg());
            return;
        }
        // Fields are filled only when both data and its deviceIpc are present; otherwise the view
        // keeps its layout defaults.
        if (deviceInfo.getData() != null && deviceInfo.getData().getDeviceIpc() != null) {
            DeviceInfo.DataBean.DeviceIpcBean deviceIpcBean = deviceInfo.getData().getDeviceIpc();
            // A non-empty share name takes priority: shareName "" or null shows deviceName, and
            // shareName "Hall" shows "Hall".
            tvDeviceName.setText(TextUtils.isEmpty(deviceIpcBean.getShareName()) ? deviceIpcBean.getDeviceName() : deviceIpcBean.getShareName());
            tvDeviceCode.setText(deviceIpcBean.getDeviceNum());
            Log.e(TAG, "updateView: "+CryptoUtils.decryptAes(deviceInfo.getData().getTenantName(),AppConfig.key), null);
            // The tenant name arrives encrypted and is decrypted with AppConfig.key before
            // display.
            tvTenementName.setText(CryptoUtils.decryptAes(deviceInfo.getData().getTenantName(),AppConfig.key));
            // Manufacturer and type are always set to empty text. Model and address fall back to
            // "" when null.
            tvDeviceManufacturer.setText("");
            tvDeviceModel.setText(deviceIpcBean.getDeviceModel() != null ? deviceIpcBean.getDeviceModel() : "");
            tvDeviceType.setText("");
            tvDeviceAddress.setText(deviceIpcBean.getAddress() != null ? deviceIpcBean.getAddress() : "");
        }
    }

    private static void showError(Throwable throwable) throws Exception {
        ToastUtils2.showText(throwable.getMessage());
    }


    /**
     * Both clickable views are routed here by the generated binding.
     */
    @OnClick({R.id.rl_device_name, R.id.tv_restart_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device_name:
                // The node is passed whole and also as separate name, id and number extras for the
                // rename screen.
                Intent intent = new Intent();
                intent.setClass(DeviceBaseInfoActivity.this, ChangeDeviceNameActivity.class);
                intent.putExtra("device", ipcNode);
                intent.putExtra("deviceName", ipcNode.getDeviceName());
                intent.putExtra("deviceId", ipcNode.getDeviceId());
                intent.putExtra("deviceNum", ipcNode.getDeviceNum());
                startActivity(intent);
                break;
            case R.id.tv_restart_device:
                // Only devices with an empty parent number can be restarted; any other device gets
                // a toast and no dialog.
                if (!StringUtils.isEmpty(ipcNode.getParentNum())) {
                    ToastUtils2.showText("当前设备暂不支持该功能");
                    return;
                }
                // The dialog's cancel listener is null, so cancelling just closes it. Only confirm
                // sends the restart request.
                new com.lxj.xpopup.XPopup.Builder(this).asConfirm("温馨提示", "是否确定重启设备？", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put("deviceNum", ipcNode.getDeviceNum());
                        // The presenter receives the device number under the key "deviceNum".
                        getMvpPresenter().reStartDevice(map);
                    }

                }, null, false)
                        .show();
                break;

        }
    }


    /**
     * The presenter calls this when the restart request starts. Any dismissal of the popup,
     * including the dismiss calls in the two result callbacks, calls interruptHttp.
     */
    @Override
    public void startRequest() {
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
            @Override
            public void onCreated() {

            }

            @Override
            public void beforeShow() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                getMvpPresenter().interruptHttp();
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        })
                .asLoading("重启中...")
                .show();
    }

    @Override
    public void reStartDeviceFailure(String msg) {
        // loadingPopup is null if startRequest never ran, so it is checked before dismissing.
        if (loadingPopup != null) loadingPopup.dismiss();
        ToastUtils2.showText(msg);
    }

    @Override
    public void reStartDeviceSuccess(BaseBean baseBean) {
        if (loadingPopup != null) loadingPopup.dismiss();
        // A null result only closes the popup, without any toast.
        if (baseBean == null) return;
        String codeStr = baseBean.getCode();
        // The code string must be numeric, or Integer.valueOf throws NumberFormatException before
        // the "0" check.
        int code = Integer.valueOf(codeStr);
        if (TextUtils.equals("0", codeStr)) {
            ToastUtils2.showText("重启成功");
        } else {
            // Non-zero codes get their message from ErrorCodeMessages, built from the numeric
            // code, the server message and the stored "version" string.
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, baseBean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }
}
