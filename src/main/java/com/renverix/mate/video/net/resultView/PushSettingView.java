/*
 * Two success and failure pairs, one for reading the push setting and one for switching push, both
 * answered with a BaseBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface PushSettingView extends BaseMvpView {
    void getPushSettingSuccess(BaseBean baseBean);

    void getPushSettingFailed(String msg);

    void pushSwitchSuccess(BaseBean baseBean);

    void pushSwitchFailed(String msg);
}
