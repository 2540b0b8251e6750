/*
 * Presenter for the live-video screen. It turns device and terminal lookups, stream URL fetches,
 * two-way talk, PTZ and lens control, mirror and assist switching, AI counts and broadcast
 * sessions into calls on one StreamUrlMode, and sends each result back to the attached
 * StreamUrlView. Every callback reads getMvpView() again and drops the result when it is null, so
 * a response that arrives after the view detaches is ignored. Several methods check connectivity
 * first; when offline they only show a toast and return, touching neither the view nor the model.
 * Where a loading hook exists, it is called before the request, so the view sees loading and then
 * success or failure.
 */
package com.renverix.mate.video.net.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.entity.StartTalkBody;
import com.renverix.mate.video.net.mode.StreamUrlMode;
import com.renverix.mate.video.net.resultView.StreamUrlView;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class StreamUrlPresenter extends BaseMvpPresenter<StreamUrlView> {

    /**
     * Created once in the constructor and used by every request; interruptHttp is invoked on this
     * same instance.
     */
    private final StreamUrlMode mode;

    public StreamUrlPresenter() {
        mode = new StreamUrlMode();
    }

    /**
     * Has no connectivity check and no loading hook. The request goes out at once, and the
     * throwable's own message is passed to requestServiceFailed.
     */
    public void getServiceByDeviceNumber(Map<String, String> h, String uuid) {
        mode.getServiceByDeviceNumber(h, uuid, serviceDeviceDetailBean -> {
            if (getMvpView() != null) {
                getMvpView().requestServiceSuccess(serviceDeviceDetailBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestServiceFailed(throwable.getMessage());
            }
        });
    }

    public void getDeviceIpcInfoRequest(Map<String, String> h, String uuid, int streamType) {
        // When offline this returns right after the toast, and neither getIpcInfoSuccess nor
        // getIpcInfoFailed fires, so the view gets no callback for this attempt.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        getMvpView();
        // The lambdas capture streamType and pass it back unchanged, so the view can match a
        // result to its request when more than one stream type is in flight.
        mode.getDeviceIpcInfoRequest(h, uuid, bean -> {
            if (getMvpView() != null) {
                getMvpView().getIpcInfoSuccess(bean, streamType);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getIpcInfoFailed(throwable.getMessage(), streamType);
            }
        });
    }

    public void getTerminalInfoRequest(Map<String, String> h, String uuid) {
        // This overload passes the bean straight to getTerminalInfoSuccess without looking at its
        // code.
        mode.getTerminalInfo(h, uuid, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * This overload decides success from the response body as well as the transport.
     * String.valueOf turns an int 0, an Integer 0 or a String "0" into "0", which counts as
     * success. Any other code, for example 401, or a null Integer (which becomes "null") goes to
     * getTerminalInfoFailed with the server's msg.
     */
    public void getTerminalInfoRequest(Map<String, String> h, Map<String, String> map, String devUuid) {
        mode.getTerminalInfo(h, map, devUuid, baseEntity -> {
            if (getMvpView() != null) {
                if (TextUtils.equals("0", String.valueOf(baseEntity.getCode()))) {
                    getMvpView().getTerminalInfoSuccess(baseEntity);
                } else {
                    getMvpView().getTerminalInfoFailed(baseEntity.getMsg());
                }
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTerminalInfoFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Runs in this order: connectivity check, then loading(), then conversion of the param map,
     * then the request. Results go to the 3_5_1 callbacks with streamType passed back.
     */
    public void getStreamUrlRequest(Map<String, String> h, Map<String, String> param, int streamType) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // The map is converted here by HttpClientUtils.toJsonRequestBody, and the mode receives
        // the resulting body, not the map.
        RequestBody body = HttpClientUtils.toJsonRequestBody(param);
        mode.getStreamUrlRequestNew(h, body, bean -> {
            if (getMvpView() != null) {
                getMvpView().getStreamUrlSuccess3_5_1(bean, streamType);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                // Failure text comes from UserUtils.getErrorMessage rather than
                // throwable.getMessage(), unlike the older callbacks in this class.
                getMvpView().getStreamUrlFailed3_5_1(UserUtils.getErrorMessage(throwable), streamType);
            }
        });
    }

    /**
     * There is no offline early return here. startTalkLoading is called whenever a view is
     * attached, and the outcome is left to the request's callbacks.
     */
    public void startTalk(Map<String, String> h, StartTalkBody body){

        if(getMvpView() != null) {
            getMvpView().startTalkLoading();
        }

        mode.startTalkRequest(h, body, bean -> {
            if (getMvpView() != null) {
                getMvpView().startTalkSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().startTalkFailed(throwable.getMessage());
            }
        });

    }


    public void stopTalk(Map<String, String> h, StartTalkBody body){
        if(getMvpView() != null) {
            getMvpView().stopTalkLoading();
        }

        // Both callbacks carry no data: the response bean and the throwable are dropped, so the
        // view learns only whether the call succeeded.
        mode.stopTalkRequest(h, body, bean -> {
            if (getMvpView() != null) {
                getMvpView().stopTalkSuccess();
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().stopTalkFailed();
            }
        });

    }


    /**
     * The param map goes to the mode as it is. startRequest, requestSuccess and requestFailed are
     * generic callbacks shared with irisAndFocus, assistSwitch and mirrorControl, so the callback
     * alone does not tell the view which operation finished.
     */
    public void ptzControlRequest(Map<String, String> h, Map<String, String> param) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.ptzControlRequest(h, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }

        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }


    /**
     * 聚焦 光圈
     *
     * @param url    url
     * @param params params
     */
    public void irisAndFocus(String url, String params) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        // The token comes from UserUtils.getToken() instead of a header map from the caller, and
        // no loading hook is called before the request.
        mode.irisAndFocus(UserUtils.getToken(), url, params, baseBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(baseBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    /**
     * 辅助切换
     */
    public void assistSwitch(RequestBody body) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        // Follows the same pattern as irisAndFocus, but the caller supplies a ready-built
        // RequestBody.
        mode.assistSwitch(UserUtils.getToken(), body, baseBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(baseBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }


    /**
     * 镜像切换
     */
    public void mirrorControl(RequestBody body) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        // Same flow as assistSwitch, with the mode's mirrorControl endpoint.
        mode.mirrorControl(UserUtils.getToken(), body, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    public void getAITotalNum(String devId) {
        // Sends only devId, with no header map, connectivity check or loading hook.
        mode.getAITotalNum(devId, entity -> {
            if (getMvpView() != null) {
                getMvpView().requestTotalAINumSuccess(entity);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestTotalAINumFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 发起喊话
     */
    public void broadcastApply(Map<String, String> h, Map<String, String> param) {
        // startBroadcastLoading is shared by broadcastApply, broadcastBreak and
        // broadcastConfirm3_5_1.
        if (getMvpView() != null) {
            getMvpView().startBroadcastLoading();
        }
        mode.broadcastApply(h, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplySuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplyFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 通知摄像机开启喊话
     */
    public void broadcastConfirm(Map<String, String> h, Map<String, String> param) {
        // Calls no loading hook, whereas broadcastConfirm3_5_1 calls startBroadcastLoading first.
        mode.broadcastConfirm(h, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 退出喊话
     */
    public void broadcastBreak(Map<String, String> h, Map<String, String> param) {
        if (getMvpView() != null) {
            getMvpView().startBroadcastLoading();
        }
        // isNewVersion() picks both the endpoint and the success callback. When true,
        // broadcastBreak3_5_1 reports to broadcastBreakSuccess3_5_1; when false, broadcastBreak
        // reports to broadcastBreakSuccess. Both branches report failure to broadcastBreakFailed,
        // but only the new branch builds its text with getErrorMessage.
        if(UserUtils.isNewVersion()) {
            mode.broadcastBreak3_5_1(h, param, bean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakSuccess3_5_1(bean);
                }
            }, throwable -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakFailed(UserUtils.getErrorMessage(throwable));
                }
            });
        }else {
            mode.broadcastBreak(h, param, bean -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakSuccess(bean);
                }
            }, throwable -> {
                if (getMvpView() != null) {
                    getMvpView().broadcastBreakFailed(throwable.getMessage());
                }
            });
        }
    }


    /**
     * 发起喊话
     */
    public void broadcastApply3_5_1(Map<String, String> h, Map<String, String> param) {
        // Calls no loading hook. Failure shares broadcastApplyFailed with broadcastApply, so
        // errors from both variants reach the view through one method.
        mode.broadcastApply3_5_1(h, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplySuccess3_5_1(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastApplyFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    /**
     * 通知摄像机开启喊话
     */
    public void broadcastConfirm3_5_1(Map<String, String> h, RequestBody param) {
        if (getMvpView() != null) {
            getMvpView().startBroadcastLoading();
        }
        // Takes a prebuilt RequestBody rather than a map, unlike broadcastConfirm.
        mode.broadcastConfirm3_5_1(h, param, bean -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmSuccess3_5_1(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().broadcastConfirmFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }
    /**
     * @Description: 中断网络请求
     */
    public void interruptHttp(){
        // Delegates to the shared mode; no view callback follows.
        mode.interruptHttp();
    }
}
