/*
 * Loads a cloud file list and a cloud stream through CasCadeMode and reports each result to the
 * attached view's matching success or fail callback, passing the error message on failure.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.CasCadeMode;
import com.renverix.mate.video.net.resultView.CasCadeView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class CasCadePresenter extends BaseMvpPresenter<CasCadeView> {

    private final CasCadeMode mode;

    public CasCadePresenter() {
        mode = new CasCadeMode();
    }

    public void getCloudFile(Map<String, String> headerMap, Map<String, String> searchParams) {
        // With no network, a toast is shown and the method returns before the loading callback, so
        // the view gets no loading, success or failure call.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().getRecordListLoading();
        }
        mode.getCloudFile(headerMap, searchParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().getCloudFileSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().getCloudFileFail(error.getMessage());
            }
        });
    }

    public void getCloudStream(Map<String, String> headerMap, Map<String, String> bodyParams) {
        // Unlike getCloudFile, this call has no connectivity check and no loading callback.
        mode.getCloudStream(headerMap, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().getCloudStreamtSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().getCloudStreamFail(error.getMessage());
            }
        });
    }

    /**
     * 取消进行中的请求
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
