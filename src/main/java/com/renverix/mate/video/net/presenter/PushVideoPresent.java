/*
 * Sends a message with a prepared request body through a PushVideoModel created in the
 * constructor. It reports plain success or a failure message to a PushVideoView, only if one is
 * attached.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.PushVideoModel;
import com.renverix.mate.video.net.resultView.PushVideoView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class PushVideoPresent extends BaseMvpPresenter<PushVideoView> {

    private final PushVideoModel mPushVideoModel;

    public PushVideoPresent() {
        mPushVideoModel = new PushVideoModel();
    }

    /**
     * There is no network check, so offline failures arrive through the error callback. Success
     * discards the response bean and only signals completion. Failure passes the throwable's
     * message, which may be null.
     */
    public void sendMessage(Map<String, String> headers, RequestBody body) {
        mPushVideoModel.sendMessage(headers, body, baseBean -> {
            if ( getMvpView() != null){
                getMvpView().sendMessageSuccess();
            }
        }, throwable -> {
            if ( getMvpView() != null){
                getMvpView().sendMessageFailed(throwable.getMessage());
            }
        });
    }

}
