/*
 * Drives password changes, phone binding and verification-code requests for an attached
 * UpdateUserInfoView, and sends each HTTP call through one UpdateUserInfoMode created with the
 * presenter. Every public request method first checks connectivity; when offline it only shows a
 * toast and returns, without touching the view. Several methods then signal the view through
 * startRequest and use UserUtils.isVersion3_5_1() to pick the 3.5.1 or the older endpoint. Each
 * callback reads getMvpView() again and skips the call if the view has been detached, so results
 * that arrive after detach are dropped. interruptHttp lets the owner stop pending work through the
 * mode.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.entity.UpdatePwdBean;
import com.renverix.mate.video.net.mode.UpdateUserInfoMode;
import com.renverix.mate.video.net.resultView.UpdateUserInfoView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class UpdateUserInfoPresenter extends BaseMvpPresenter<UpdateUserInfoView> {

    /**
     * One mode instance serves all requests of this presenter, and interruptHttp forwards to this
     * same object.
     */
    private final UpdateUserInfoMode mode;

    public UpdateUserInfoPresenter() {
        mode = new UpdateUserInfoMode();
    }

    /**
     * 修改用户密码
     */
    public void updatePasswordRequest(Map<String, String> requestMap) {

        // The offline check runs before startRequest, so the view never enters its in-request
        // state when no call will be made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        // The version flag selects both the endpoint and the view callbacks. On 3.5.1 the result
        // goes to updatePasswordSuccess3_5_1 or updatePasswordFailed3_5_1, and on the older path a
        // BaseBean goes to updateSuccess or updateFailed.
        if (UserUtils.isVersion3_5_1()) {
            // The map is turned into a JSON request body before sending, and the headers are read
            // from UserUtils at call time.
            mode.updatePassword3_5_1(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), response -> {
                if (getMvpView() != null) {
                    getMvpView().updatePasswordSuccess3_5_1(response);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    // The raw throwable message is passed on here, and it can be null; some other
                    // methods pass it through UserUtils.getErrorMessage instead.
                    getMvpView().updatePasswordFailed3_5_1(throwable.getMessage());
                }
            });
        } else {
            // The older path uses the mode's general request call with the same headers and JSON
            // body.
            mode.request(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), (BaseBean bean) -> {
                if (getMvpView() != null) {
                    getMvpView().updateSuccess(bean);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().updateFailed(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 首次修改密码
     *
     * @param requestMap map
     */
    public void updateFirstPassword3_5_1(Map<String, String> requestMap) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        if (UserUtils.isVersion3_5_1()) {
            // The view callbacks are the same as in updatePasswordRequest's 3.5.1 path, but
            // failures pass through UserUtils.getErrorMessage rather than the raw message.
            mode.updateFirstPassword3_5_1(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), response -> {
                        if (getMvpView() != null) {
                            if (getMvpView() != null) {
                                getMvpView().updatePasswordSuccess3_5_1(response);
                            }
                        }
                    },
                    (Throwable throwable) -> {
                        if (getMvpView() != null) {
                            getMvpView().updatePasswordFailed3_5_1(UserUtils.getErrorMessage(throwable));
                        }
                    });
        } else {
            // Before 3.5.1 there is no separate first-password call; the body goes to the same
            // mode.request used by updatePasswordRequest's older branch.
            mode.request(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), (BaseBean bean) -> {
                if (getMvpView() != null) {
                    getMvpView().updateSuccess(bean);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().updateFailed(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 修改低强度密码
     *
     * @param updatePwdBean 密码Bean
     */
    public void updateLowPassword(UpdatePwdBean updatePwdBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        if (UserUtils.isVersion3_5_1()) {
            // The bean is handed to the mode as it is, and is not converted to a JSON body here.
            mode.updateLowPassword3_5_1(UserUtils.getHeaders(), updatePwdBean, response -> {
                if (getMvpView() != null) {
                    getMvpView().updatePasswordSuccess3_5_1(response);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().updatePasswordFailed3_5_1(throwable.getMessage());
                }
            });
        } else {
            mode.updateLowPassword(UserUtils.getHeaders(), updatePwdBean, (BaseBean baseBean) -> {
                if (getMvpView() != null) {
                    getMvpView().updateSuccess(baseBean);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().updateFailed(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 获取手机验证吗
     *
     * @param phone  手机号
     * @param params 参数
     */
    public void getMobileCode(String phone, Map<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        // There is no startRequest call and no version branch here. The phone number and params go
        // straight to the mode, and results reach getMobileCodeSuccess or getMobileCodeFailure.
        mode.getMobileCode(phone, params, (MobileCodeBean mobileCodeBean) -> {
            if (getMvpView() != null) {
                getMvpView().getMobileCodeSuccess(mobileCodeBean);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().getMobileCodeFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 3.5.1获取图片验证吗
     */
    public void getPictureCode3_5_1() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        // This call takes no input, and the picture-code result arrives as a MobileCodeBean3.
        mode.getPictureCode3_5_1((MobileCodeBean3 mobileCodeBean3) -> {
            if (getMvpView() != null) {
                getMvpView().getPictureCodeSuccess3_5_1(mobileCodeBean3);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().getPictureCodeFailure3_5_1(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    /**
     * 3.5.1获取手机验证码
     *
     * @param requestMap 参数
     */
    public void getMobileCode3_5_1(Map<String, String> requestMap) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        // The request map goes to the mode without JSON conversion or headers, and errors are
        // passed through UserUtils.getErrorMessage.
        mode.getMobileCode3_5_1(requestMap, (MobileCodeBean2 mobileCodeBean2) -> {
            if (getMvpView() != null) {
                getMvpView().getMobileCodeSuccess3_5_1(mobileCodeBean2);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().getMobileCodeFailure3_5_1(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param requestMap 参数
     */
    public void getBindMobile(Map<String, String> requestMap) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        if (UserUtils.isVersion3_5_1()) {
            // The map is passed as it is. On 3.5.1 the results go to the bind callbacks, while the
            // older branch reuses updateSuccess and updateFailed, so on that path a bind result
            // reaches the view through the same callbacks as a password update.
            mode.getBindMobile3_5_1(UserUtils.getHeaders(), requestMap, response -> {
                if (getMvpView() != null) {
                    getMvpView().bindPhoneSuccess3_5_1(response);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().bindPhoneFailed3_5_1(UserUtils.getErrorMessage(throwable));
                }
            });
        } else {
            mode.getBindMobile(UserUtils.getHeaders(), requestMap, (BaseBean baseBean) -> {
                if (getMvpView() != null) {
                    getMvpView().updateSuccess(baseBean);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().updateFailed(throwable.getMessage());
                }
            });
        }
    }

    public void forgetPassword3_5_1(Map<String, String> params) {
        //请求网络检测
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().startRequest();
        }

        // There is no version check and no headers here. This request always uses the mode's 3.5.1
        // forget-password call and reports through the 3.5.1 password-update callbacks.
        mode.forgetPassword3_5_1(params, response -> {
                    if (getMvpView() != null) {
                        getMvpView().updatePasswordSuccess3_5_1(response);
                    }
                },
                (Throwable throwable) -> {
                    if (getMvpView() != null) {
                        getMvpView().updatePasswordFailed3_5_1(UserUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Hands stopping of this presenter's pending requests to the mode.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
