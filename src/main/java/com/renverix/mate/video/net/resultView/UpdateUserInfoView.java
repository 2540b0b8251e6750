/*
 * Declares callbacks for account requests: a generic update, mobile and picture verification
 * codes, phone binding and password change. Each success has a matching failure that carries only
 * a message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.ljq.mvpframework.view.BaseMvpView;

import retrofit2.Response;

public interface UpdateUserInfoView extends BaseMvpView {
    void startRequest();
    void updateSuccess(BaseBean baseBean);
    void updateFailed(String errorMsg);

    void getMobileCodeSuccess(MobileCodeBean baseBean);

    void getMobileCodeFailure(String errorMsg);

    /**
     * The bind-phone and update-password 3_5_1 successes receive the whole Retrofit Response, so
     * the status code and headers stay available next to the BaseBean body.
     */
    void bindPhoneSuccess3_5_1(Response<BaseBean> responseBodyResponse);

    void bindPhoneFailed3_5_1(String errorMsg);

    void getPictureCodeSuccess3_5_1(MobileCodeBean3 baseBean3);

    void getPictureCodeFailure3_5_1(String errorMsg);

    void getMobileCodeSuccess3_5_1(MobileCodeBean2 baseBean2);

    void getMobileCodeFailure3_5_1(String errorMsg);

    void updatePasswordSuccess3_5_1(Response<BaseBean> responseBodyResponse);

    void updatePasswordFailed3_5_1(String errorMsg);
}
