/*
 * Loads the user's profile for an attached UserInfoView and can request logout, sending its calls
 * through a UserInfoMode created with the presenter. getUserInfo returns after a toast when
 * offline; otherwise it shows the view's loading state, then uses the version flag to call the
 * 3.5.1 or the older endpoint. On the older path, a failure whose message contains 401 opens the
 * login screen as a new task before the view is told. logoutRequest builds an Authorization header
 * from stored preferences and passes it to a new LogoutPresenter.
 */
package com.renverix.mate.video.net.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.mode.UserInfoMode;
import com.renverix.mate.video.net.resultView.UserInfoView;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息
 *
 */

public class UserInfoPresenter extends BaseMvpPresenter<UserInfoView> {
    private final UserInfoMode mode;
    public static TerminalInfo.DataBean terminalData;
    private Disposable disposable;


    public UserInfoPresenter() {
        mode = new UserInfoMode();
    }

    /**
     * 获取用户信息
     *
     * @param header header
     * @param userId userId
     */
    public void getUserInfo(Map<String, String> header, String userId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        if (UserUtils.isVersion3_5_1()) {
            // On 3.5.1 the callback receives the inner DataBean rather than the whole
            // UserInfoBean, and errors pass through UserUtils.getErrorMessage.
            mode.getUserInfoRequest3_5_1(header, userId, (UserInfoBean.DataBean userInfoBean) -> {
                if (getMvpView() != null) {
                    getMvpView().getUserInfoSuccess3_5_1(userInfoBean);
                }
            }, (Throwable throwable) -> {
                if (getMvpView() != null) {
                    getMvpView().getUserInfoFailed3_5_1(UserUtils.getErrorMessage(throwable));
                }
            });
        } else {
            mode.getUserInfoRequest(header, userId, (UserInfoBean userInfoBean) -> {
                if (getMvpView() != null) {
                    getMvpView().requestSuccess(userInfoBean);
                }
            }, (Throwable throwable) -> {
                // The check is a substring match, so any message containing "401" triggers it; the
                // null check stops a throwable with no message from throwing here.
                if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
                    // The activity is started from the app-wide instance rather than from an
                    // Activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                }
                if (getMvpView() != null) {
                    getMvpView().requestFailed(throwable.getMessage());
                }
            });
        }
    }

    public void logoutRequest() {
        // Only the first lowercase "b" in the stored value becomes "B", so "bearer abc" becomes
        // "Bearer abc".
        String header = SPUtils.getInstance().getString("header").replaceFirst("b", "B");
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", header);
        // The logout call is made by a fresh LogoutPresenter, and no view is attached to it here.
        LogoutPresenter presenter = new LogoutPresenter();
        presenter.logoutRequest(map);
    }

    /**
     * First stops the mode's requests, then disposes the stored Disposable if there is one and it
     * is still active.
     */
    public void interruptHttp() {
        mode.interruptHttp();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
