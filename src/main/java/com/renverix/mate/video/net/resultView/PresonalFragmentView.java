/*
 * Callbacks for a personal page: user info in plain and 3_5_1 form, role info in two forms and
 * terminal info, with one loading hook.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserRolerInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface PresonalFragmentView extends BaseMvpView {
    void loading();
    void requestSuccess(UserInfoBean bean);
    void requestFailed(String msg);

    void getUserInfoSuccess3_5_1( UserInfoBean.DataBean bean);
    void getUserInfoFailed3_5_1(String msg);

    void getUserRolerInfoSuccess(UserRolerInfoBean bean);
    void getUserRolerInfoFailed(String msg);

    /**
     * This second role info variant receives a raw String instead of a UserRolerInfoBean.
     */
    void getUserRolerInfoSuccess2( String bean);
    void getUserRolerInfoFailed2(String msg);

    void getTerminalInfoSuccess(TerminalInfo bean);
    void getTerminalInfoFailed( String msg);
}
