/*
 * Callbacks for login: SMS code, quick login user info, user info, admin and role checks, posting
 * phone user info, token retrieval and the platform notice. Most steps are success and error
 * pairs. getUserInfoLoading and getTokenLoading are separate progress hooks, and
 * queryPlatformResult has no failure form.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.PhoneUserInfoBean;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserInfoBean2;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.Map;

public interface LoginView extends BaseMvpView {
    void getMessageCodeSuccess();
    void getMessageCodeError(String error);

    void getQuickLoginUserInfoSuccess(PhoneUserInfoBean mPhoneUserInfoBean);
    void getQuickLoginUserInfoError(String error);

    void queryUserInfoSuccess(UserInfoBean.DataBean mResultBean);
    void queryUserInfoError(String error);
    //判断新老协议
    void isAdminSuccess(UserInfoBean2 mResultBean2,boolean newrole);
    void isAdminFailed(String error,boolean newrole);
    //是否是管理员
    void queryRolerSuccess(BaseEntity<Map<String, Boolean>> roleBaseBean);
    void queryRolerError(String error);

    void postPhoneUserInfoSuccess(PhoneUserInfoBean mPhoneUserInfoBean);
    void postPhoneUserInfoError(String error);

    void getUserInfoLoading();
    void getTokenLoading();
    void getTokenSuccess(GetTokenBean bean);
    void getTokenFailure( String msg);

    //平台公告, null when there is none
    void queryPlatformResult(PlatformBean.ResultBean platform);
}
