/*
 * Start, success and failure callbacks for a request whose result arrives as a
 * ServiceDeviceListBean and whose failure arrives as a message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.ServiceDeviceListBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface AIComboDeviceView extends BaseMvpView {
    void startRequest();
    void requestSuccess(ServiceDeviceListBean devicelistBean);
    void requestFailed(String msg);
}
