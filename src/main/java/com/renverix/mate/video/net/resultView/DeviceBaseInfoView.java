/*
 * Callbacks for a device restart: a start hook, then success with a BaseBean or failure with a
 * message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface DeviceBaseInfoView extends BaseMvpView {
    void startRequest();

    void reStartDeviceSuccess(BaseBean baseBean);

    void reStartDeviceFailure(String msg);
}
