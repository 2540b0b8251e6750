/*
 * Declares user-info callbacks; the 3_5_1 success takes the nested UserInfoBean.DataBean, while
 * the plain success takes the whole UserInfoBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.UserInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface UserInfoView extends BaseMvpView {
    void loading();
    void requestSuccess(UserInfoBean baseBean);
    void requestFailed(String errorMsg);

    void getUserInfoSuccess3_5_1(UserInfoBean.DataBean dataBean);
    void getUserInfoFailed3_5_1(String errorMsg);
}
