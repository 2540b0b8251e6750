/*
 * Start, success and failure callbacks for a request answered with a ServiceCountBean or an error
 * message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface AIComboView extends BaseMvpView {
    void startRequest();
    void requestSuccess(ServiceCountBean serviceCountBean);
    void requestFailed(String msg);
}
