/*
 * Sends a device restart request through DeviceBaseInfoMode after a connectivity check and reports
 * start, success or failure to the attached view. interruptHttp cancels through the model.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.DeviceBaseInfoMode;
import com.renverix.mate.video.net.resultView.DeviceBaseInfoView;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * 设备基础信息P层
 */
public class DeviceBaseInfoPresenter extends BaseMvpPresenter<DeviceBaseInfoView> {

    private final DeviceBaseInfoMode mode;

    public DeviceBaseInfoPresenter() {
        mode = new DeviceBaseInfoMode();
    }

    /**
     * 重启设备
     */
    public void reStartDevice(Map<String, String> hashMap) {
        // Offline calls show a toast and return before startRequest, so the view receives no
        // callback.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        // Headers come from UserUtils.getHeaderMap, not from the caller; the caller's map only
        // becomes the request body through toJsonRequestBody.
        mode.reStartDevicet(UserUtils.getHeaderMap(), HttpClientUtils.toJsonRequestBody(hashMap),
                snapBean -> {
                    if (getMvpView() != null) {
                        getMvpView().reStartDeviceSuccess(snapBean);
                    }
                }, error -> {
                    if (getMvpView() != null) {
                        getMvpView().reStartDeviceFailure(error.getMessage());
                    }
                });
    }

    /**
     * 取消进行中的请求
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }

}
