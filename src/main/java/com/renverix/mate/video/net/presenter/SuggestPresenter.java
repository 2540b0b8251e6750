/*
 * Presenter for the suggestion and feedback screens: it fetches and posts suggestion info, lists
 * questions by phone number and submits feedback through one SuggestMode, reporting to a
 * SuggestView. getSuggestInfo and postSuggestInfo check connectivity and show a loading state
 * first, while the question and feedback calls go straight to the mode. getQuestion, getQuestion2
 * and commitFeedback read the response code to separate server-side failures from successes, and
 * transport errors arrive through the throwable callback.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.SuggestMode;
import com.renverix.mate.video.net.resultView.SuggestView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class SuggestPresenter extends BaseMvpPresenter<SuggestView> {

    private final SuggestMode mode;

    public SuggestPresenter() {
        mode = new SuggestMode();
    }

    /**
     * @Description: 获取建议信息
     */
    public void getSuggestInfo(Map<String, String> h) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().loading();
        }
        // Failure passes throwable.getMessage() as it is, not getErrorMessage.
        mode.getSuggestInfo(h, bean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    /**
     * @Description: 提交建议信息
     */
    public void postSuggestInfo(Map<String, String> h, Map<String, RequestBody> body) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            // Uses updateLoading, which is distinct from the loading() used by getSuggestInfo.
            getMvpView().updateLoading();
        }
        mode.postSuggestInfo(h, body, bean -> {
            if (getMvpView() != null) {
                getMvpView().updateInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().updateInfoFailed(throwable.getMessage());
            }
        });
    }

    /***
     * @Description: 查询问题列表
     */
    public void getQuestion(String phoneNum) {
        mode.getQuestion(phoneNum, bean -> {
            if (getMvpView() == null) {
                return;
            }
            // A non-zero code counts as failure even though the call returned: code 0 goes to
            // getQuestionSuccess, and code 1 goes to getQuestionFailed with the server's msg.
            if (bean.getCode() != 0) {
                getMvpView().getQuestionFailed(bean.getMsg());
            } else {
                getMvpView().getQuestionSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getQuestionFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    /***
     * @Description: 查询问题列表
     */
    public void getQuestion2(String phoneNum) {
        // Applies the same code split as getQuestion, against the mode's getQuestion2 endpoint.
        mode.getQuestion2(phoneNum, bean -> {
            if (bean.getCode() != 0) {
                getMvpView().getQuestionFailed(bean.getMsg());
            } else {
                getMvpView().getQuestionSuccess(bean);
            }
        }, throwable -> {
            getMvpView().getQuestionFailed(UserUtils.getErrorMessage(throwable));
        });
    }


    /**
     * @Description: 提交反馈
     */
    public void commitFeedback(RequestBody body) {
        mode.commitFeedback(body, bean -> {
            // The code is compared with the string "0". On success a thank-you toast shows and
            // requestSuccess receives null; on failure the server's msg is both shown as a toast
            // and passed to requestFailed.
            if ("0".equals(bean.getCode())) {
                ToastUtils2.showText("尊敬的用户，很高兴收到您的宝贵建议或意见，我们将尽快为您处理问题，提升应用服务体验");
                getMvpView().requestSuccess(null);
            }else {
                ToastUtils2.showText(bean.getMsg());
                getMvpView().requestFailed(bean.getMsg());
            }
        }, throwable -> {
            ToastUtils2.showText(UserUtils.getErrorMessage(throwable));
            // On transport failure the message appears only in the toast above, and requestFailed
            // receives an empty string.
            getMvpView().requestFailed("");
        });
    }

    /**
     * @Description: 中断网络请求
     */
    public void interruptHttp(){
        mode.interruptHttp();
    }

}
