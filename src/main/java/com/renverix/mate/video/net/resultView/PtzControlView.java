/*
 * Start, success and failure callbacks for a Ptz control request that is answered with a BaseBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface PtzControlView extends BaseMvpView {
    void startRequest();
    void requestSuccess(BaseBean deviceBaseInfoBeanResultBean);
    void requestFailed(String msg);
}
