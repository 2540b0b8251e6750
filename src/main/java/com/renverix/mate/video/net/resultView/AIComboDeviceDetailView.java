/*
 * Start, success and failure callbacks for a request whose result arrives as an
 * AiComboDeviceDetailBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.AiComboDeviceDetailBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface AIComboDeviceDetailView extends BaseMvpView {
    void startRequest();
    void requestSuccess(AiComboDeviceDetailBean devicelistBean);
    void requestFailed(String msg);
}
