/*
 * Fetches the signed-in user's info, roles and terminal info for a personal screen, and starts
 * logout. Each request goes through one shared PresonalFragmentMode, and its success or error
 * callback is forwarded to the attached view. Most request methods stop with a toast asking the
 * user to check the network when offline; getTerminalInfoRequest and logoutRequest skip that
 * check. Every callback re-reads getMvpView and drops the result if no view is attached when the
 * response arrives. interruptHttp cancels work through the same mode instance that issued the
 * requests.
 */
package com.renverix.mate.video.net.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.net.mode.PresonalFragmentMode;
import com.renverix.mate.video.net.resultView.PresonalFragmentView;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class PresonalFragmentPresenter extends BaseMvpPresenter<PresonalFragmentView> {

    /**
     * A single mode instance serves every request here, so interruptHttp acts on the same object
     * that issued them.
     */
    private final PresonalFragmentMode mode = new PresonalFragmentMode();



    /**
     * Calls loading() before choosing a request. UserUtils.isNewApiVersion selects the branch. The
     * new branch sends the UserUtils authorization and ignores parms, and answers through the
     * *3_5_1 callbacks. The old branch sends parms and answers through
     * requestSuccess/requestFailed, so the view must handle both pairs.
     */
    public void getUserInfo(Map<String, String> parms, String path) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().loading();
        }

        if (UserUtils.isNewApiVersion()) {
            mode.getUserInfoRequest3_5_1(UserUtils.getAuthorization(), path, bean -> {
                if (getMvpView() != null) {
                    getMvpView().getUserInfoSuccess3_5_1(bean);
                }
            }, throwable -> {
                if (getMvpView() != null) {
                    getMvpView().getUserInfoFailed3_5_1(UserUtils.toErrorMessage(throwable));
                }
            });
        } else {
            mode.getUserInfoRequest(parms, path, bean -> {
                if (getMvpView() != null) {
                    getMvpView().requestSuccess(bean);
                }
            }, throwable -> {
                // A substring match, so any error message containing "401" opens LoginActivity
                // from the application context. FLAG_ACTIVITY_NEW_TASK is required when starting
                // an activity from a non-activity context. The view still gets requestFailed
                // afterwards.
                if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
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

    /**
     * Takes the user id as a path input, sends the stored authorization, and forwards the role
     * bean unchanged. Unlike getUserInfo, it gives no loading callback.
     */
    public void getUserRoler(String userId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        mode.getUserRoler(UserUtils.getAuthorization(), userId, bean -> {

            if (getMvpView() == null) {
                return;
            }

            if (getMvpView() == null) {
                return;
            }

            getMvpView().getUserRolerInfoSuccess(bean);

        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getUserRolerInfoFailed(throwable.getMessage());
            }
        });

    }


    public void getUserRoler2() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        mode.getUserRoler2(UserUtils.getAuthorization(), data -> {

            if (getMvpView() == null) {
                return;
            }

            if (getMvpView() == null) {
                return;
            }

            // Joins the role names, each followed by one space. For example, roles "admin" and
            // "viewer" give "admin viewer " with a trailing space, and an empty list gives "".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i).getRoleName()+" ");
            }

            getMvpView().getUserRolerInfoSuccess2(sb.toString());

        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getUserRolerInfoFailed2(throwable.getMessage());
            }
        });


    }


    /**
     * Reads the "header" string from SPUtils and upper-cases only its first 'b'. For example,
     * "bearer abc" becomes "Bearer abc". It then hands the request to a newly created
     * LogoutPresenter, so nothing is reported back to this presenter's view.
     */
    public void logoutRequest() {

        String authorization = SPUtils.getInstance().getString("header").replaceFirst("b", "B");

        Map<String, String> parms = new HashMap<>();
        parms.put("Authorization", authorization);
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        logoutPresenter.logoutRequest(parms);
    }

    /**
     * Sends the caller's parms and imei as given. It does no network check and no loading callback
     * first.
     */
    public void getTerminalInfoRequest(Map<String, String> parms, String imei) {
        mode.getTerminalInfo(parms, imei, terminalInfo -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(terminalInfo);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(throwable.getMessage());
            }
        });

    }

    public void interruptHttp() {
        mode.interruptHttp();
    }

}
