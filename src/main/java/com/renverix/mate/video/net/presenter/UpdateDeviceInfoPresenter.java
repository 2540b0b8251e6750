/*
 * Presenter for editing devices: it renames a device, updates a device's info or updates an NVR's
 * info through one UpdateDeviceInfoMode, reporting to UpdateDeviceInfoView. All three methods
 * follow the same flow: when offline, a toast and return; otherwise loading(), then updateSuccess
 * or updateFailed with the throwable's message. Because all three share these callbacks, the view
 * cannot tell which request completed.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.mode.UpdateDeviceInfoMode;
import com.renverix.mate.video.net.resultView.UpdateDeviceInfoView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdateDeviceInfoPresenter extends BaseMvpPresenter<UpdateDeviceInfoView> {

    private final UpdateDeviceInfoMode mode;

    public UpdateDeviceInfoPresenter() {
        mode = new UpdateDeviceInfoMode();
    }

    /**
     * Takes a prebuilt RequestBody, while the other two methods pass a DeviceListBean.DataBean to
     * the mode.
     */
    public void updateDeviceNameRequest(Map<String, String> h, RequestBody body){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if(getMvpView() != null) {
            getMvpView().loading();
        }
        mode.rqUpdateDevName(h,body, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(throwable.getMessage());
            }
        });
    }
    /**
     * @Description: 修改设备信息
     */
    public void updateDeviceInfoRequest(Map<String, String> h, DeviceListBean.DataBean body){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if(getMvpView() != null) {
            getMvpView().loading();
        }
        mode.request(h,body, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(throwable.getMessage());
            }
        });
    }

    /**
     * @Description: 修改nvr的设备信息
     */
    public void updateNvrDeviceInfoRequest(Map<String, String> h, DeviceListBean.DataBean body){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if(getMvpView() != null) {
            getMvpView().loading();
        }
        // Differs from updateDeviceInfoRequest only in the mode method it calls.
        mode.updateNvrInfoRequest(h,body, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().updateFailed(throwable.getMessage());
            }
        });
    }

    public void interruptHttp(){
        // Delegates to the mode; no view callback follows.
        mode.interruptHttp();
    }

}
