/*
 * Fetches a device's combo and its services through DeviceComboModel and passes each outcome to
 * the attached view, skipping callbacks when no view is attached.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.DeviceComboModel;
import com.renverix.mate.video.net.resultView.DeviceComboView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class DeviceComboPresenter extends BaseMvpPresenter<DeviceComboView> {
    private final DeviceComboModel mDeviceComboModel;

    public DeviceComboPresenter() {
        mDeviceComboModel = new DeviceComboModel();
    }

    /**
     * Takes only the device number, with no header map; failure text comes from
     * UserUtils.getErrorMessage.
     */
    public void getCombo(String deviceNumberLft) {
        mDeviceComboModel.getCombo(deviceNumberLft,
                bean -> {
                    if (getMvpView() != null) {
                        getMvpView().getComboSuccess(bean);
                    }
                }, error -> {
                    if (getMvpView() != null) {
                        getMvpView().getComboFailed(UserUtils.getErrorMessage(error));
                    }
                });
    }

    /**
     * Uses the caller's headers, and its failure text is the raw error.getMessage(), which can be
     * null for some exceptions.
     */
    public void getServiceByDeviceNumber(Map<String, String> headerMap, String deviceId) {
        mDeviceComboModel.getServiceByDeviceNumber(headerMap, deviceId,
                bean -> {
                    if (getMvpView() != null) {
                        getMvpView().requestServiceSuccess(bean);
                    }
                }, error -> {
                    if (getMvpView() != null) {
                        getMvpView().requestServiceFailed(error.getMessage());
                    }
                });
    }
}
