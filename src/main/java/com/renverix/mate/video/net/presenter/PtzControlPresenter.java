/*
 * Sends one pan-tilt-zoom control request through PtzControlMode and reports the result to a
 * PtzControlView. When offline it shows the network toast and sends nothing; otherwise it calls
 * startRequest first. Each outcome reaches the view only if the view is still attached.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.PtzControlMode;
import com.renverix.mate.video.net.resultView.PtzControlView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class PtzControlPresenter extends BaseMvpPresenter<PtzControlView> {

    private final PtzControlMode mode = new PtzControlMode();

    /**
     * Headers and parms are passed through unchanged. The success callback receives the raw base
     * bean, and failure receives only the throwable's message, which may be null.
     */
    public void ptzControlRequest(Map<String, String> headers, Map<String, String> parms) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.ptzControlRequest(headers, parms, baseBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(baseBean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(throwable.getMessage());
            }
        });
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }
}
