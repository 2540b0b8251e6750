/*
 * Sends a logout request through LogoutMode and tells the view when it starts and how it ends.
 * Failures are turned into a message by UserUtils.toErrorMessage.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.LogoutMode;
import com.renverix.mate.video.net.resultView.LogoutView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * 退出登录. Other presenters create one without a view, so every callback checks the view first.
 */
public class LogoutPresenter extends BaseMvpPresenter<LogoutView> {
    private final LogoutMode mode = new LogoutMode();

    public void logoutRequest(Map<String, String> params) {
        if (getMvpView() != null) {
            // requestStart comes before the request is sent, so the view can show progress until
            // success or failure arrives.
            getMvpView().requestStart();
        }
        mode.logout(params, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    public void interruptHttp() {
        // Delegates to the mode, which owns the running request.
        mode.interruptHttp();
    }
}
