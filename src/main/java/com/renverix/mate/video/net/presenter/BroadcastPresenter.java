/*
 * Drives a broadcast session for the attached view: apply to start, confirm, and break to stop,
 * plus terminal lookup and file deletion. Each of these is handed to BroadcastMode, with results
 * routed to matching view callbacks. When UserUtils.isVersion3_5_1 holds, apply and break switch
 * to the 3_5_1 model calls and the view's 3_5_1 success callbacks, and their errors are turned
 * into text by UserUtils.getErrorMessage instead of getMessage. Confirm has no such switch, so the
 * caller picks broadcastConfirm or broadcastConfirm3_5_1. interruptHttp passes cancellation to the
 * model.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.BroadcastMode;
import com.renverix.mate.video.net.resultView.BroadcastView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class BroadcastPresenter extends BaseMvpPresenter<BroadcastView> {
    private final BroadcastMode mode;

    public BroadcastPresenter() {
        mode = new BroadcastMode();
    }

    /**
     * Starts a user-info request on a new UserInfoPresenter built here; its result is not routed
     * to this presenter's view.
     */
    public void getUserInfo() {
        //获取当前登录用户信息
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.getUserInfo(UserUtils.getHeaderMap(), UserUtils.getUserId() + "");
    }

    /**
     * 获取终端信息
     */
    public void getTerminalInfoRequest(Map<String, String> headerMap, String deviceId) {
        // No loading-style callback comes before this lookup, unlike broadcastApply.
        mode.getTerminalInfo(headerMap, deviceId, terminalInfo -> {
                    if (getMvpView() != null) {
                        getMvpView().getTerminalInfoSuccess(terminalInfo);
                    }
                },
                error -> {
                    if (getMvpView() != null) {
                        getMvpView().getTerminalInfoFailed(error.getMessage());
                    }
                });
    }

    public void broadcastApply(
            Map<String, String> headerMap,
            Map<String, String> bodyParams) {

        // startBroadcast is signalled before the request is sent, so the view changes state even
        // if the apply later fails.
        if (getMvpView() != null) {
            getMvpView().startBroadcast();
        }
        // The version check runs at call time, so the branch follows whatever UserUtils reports
        // for each call.
        if (UserUtils.isVersion3_5_1()) {
            mode.broadcastApply3_5_1(headerMap, bodyParams, broadcastApplyBean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastApplySuccess3_5_1(broadcastApplyBean);
                }
            }, error -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastApplyFailed(UserUtils.getErrorMessage(error));
                }
            });
        } else {
            mode.broadcastApply(headerMap, bodyParams, broadcastApplyBean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastApplySuccess(broadcastApplyBean);
                }
            }, error -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastApplyFailed(error.getMessage());
                }
            });
        }
    }

    /**
     * Always uses the older confirm call with a Map body; broadcastConfirm3_5_1 below takes an
     * okhttp RequestBody instead.
     */
    public void broadcastConfirm(Map<String, String> headerMap, Map<String, String> bodyParams) {


        mode.broadcastConfirm(headerMap, bodyParams, broadcastBreakBean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmSuccess(broadcastBreakBean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmFailed(error.getMessage());
            }
        });
    }

    public void broadcastConfirm3_5_1(Map<String, String> headerMap, RequestBody bodyParams) {
        mode.broadcastConfirm3_5_1(headerMap, bodyParams, broadcastBreakBean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmSuccess3_5_1(broadcastBreakBean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmFailed(UserUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * The view is told stopBroadcast before the break request is sent, whatever its outcome.
     */
    public void broadcastBreak(Map<String, String> headerMap, Map<String, String> bodyParams) {
        if (getMvpView() != null) {
            getMvpView().stopBroadcast();
        }
        if (UserUtils.isVersion3_5_1()) {
            mode.broadcastBreak3_5_1(headerMap, bodyParams, broadcastBreakBean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakSuccess3_5_1(broadcastBreakBean);
                }
            }, error -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakFailed(UserUtils.getErrorMessage(error));
                }
            });
        } else {
            mode.broadcastBreak(headerMap, bodyParams, broadcastBreakBean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakSuccess(broadcastBreakBean);
                }
            }, error -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakFailed(error.getMessage());
                }
            });
        }
    }

    /**
     * The same pos is handed back to the view on success; filePath goes only to the model.
     */
    public void deleteFile(String filePath, int pos) {
        mode.deleteFile(filePath, success -> {
            if (getMvpView() != null) {
                ((BroadcastView)getMvpView()).deleteFileSuccess(pos);
            }
        }, error -> {
            if (getMvpView() != null) {
                ((BroadcastView)getMvpView()).deleteFileFailed(UserUtils.getErrorMessage(error));
            }
        });
    }

    /**
     * Cancellation is left entirely to the model.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }

}
