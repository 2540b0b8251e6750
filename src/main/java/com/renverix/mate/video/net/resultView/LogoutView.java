/*
 * Start, success and failure callbacks for a logout request answered with a BaseBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface LogoutView extends BaseMvpView {
    void requestStart();
    void requestSuccess(BaseBean baseBean);
    void requestFailed(String msg);
}
