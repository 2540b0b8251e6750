/*
 * Two independent success and failure pairs, one for a device's service details and one for its
 * combo information. Neither pair has a start hook.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.DeviceComboBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface DeviceComboView extends BaseMvpView {
    void requestServiceSuccess(ServiceDeviceDetailBean serviceDeviceDetailBean);
    void requestServiceFailed(String msg);


    void getComboSuccess(DeviceComboBean deviceComboBean);
    void getComboFailed(String msg);
}
