/*
 * Declares device-update callbacks: a loading signal, two success overloads chosen by argument
 * type (BaseBean or UpdateDevNameBean), and a failure message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.UpdateDevNameBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface UpdateDeviceInfoView extends BaseMvpView {
    void loading();
    void updateSuccess(BaseBean baseBean);
    void updateSuccess(UpdateDevNameBean updateDevNameBean);
    void updateFailed(String errorMsg);

}
