/*
 * Handles scan-to-log-in and shared QR codes. It builds small JSON bodies through HttpClientUtils
 * for ScanLoginModel and forwards each outcome to a ScanLoginView. scan registers a scanned code,
 * scanConfirmOrCancel sends the user's decision on it, and shareQrcodeBind binds a shared code's
 * details. None of them checks the network first.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.entity.ShareCodeDetailBean;
import com.renverix.mate.video.net.mode.ScanLoginModel;
import com.renverix.mate.video.net.resultView.ScanLoginView;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class ScanLoginPresenter extends BaseMvpPresenter<ScanLoginView> {

    private final ScanLoginModel mode = new ScanLoginModel();


    /**
     * Sends {"id": scanCode, "clientType": 2} as a JSON body. The view is looked up again when the
     * response arrives, so a detached view receives nothing.
     */
    public void scan(String scanCode) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", scanCode);
        params.put("clientType", 2);


        mode.scan(HttpClientUtils.toJsonRequestBody(params), success -> {
            ScanLoginView view = getMvpView();
            if (view != null) {
                view.scanSuccess(success);
            }
        }, error -> {
            ScanLoginView view = getMvpView();
            if (view != null) {
                view.scanFailed(UserUtils.toErrorMessage(error));
            }
        });
    }

    /**
     * operationType is sent unchanged as "operation" next to "scanCode"; this method does not
     * limit which values are allowed.
     */
    public void scanConfirmOrCancel(String scanCode, int operationType) {

        Map<String, Object> params = new HashMap<>();
        params.put("operation", operationType);
        params.put("scanCode", scanCode);

        mode.scanConfirmOrCancel(HttpClientUtils.toJsonRequestBody(params), resp -> {
            ScanLoginView view = getMvpView();
            if (view != null) {
                view.operateSuccess(resp);
            }
        }, error -> {
            ScanLoginView view = getMvpView();
            if (view != null) {
                view.operateFailed(UserUtils.toErrorMessage(error));
            }
        });
    }

    /**
     * Does nothing if no view is attached at call time. The callbacks use the view captured here,
     * not a fresh getMvpView, so they still call it if it detaches later.
     */
    public void shareQrcodeBind(ShareCodeDetailBean.DataBean dataBean) {
        ScanLoginView mvpView = getMvpView();
        if (mvpView == null) {
            return;
        }
        mode.shareQrcodeBind(dataBean, success -> {
            // A response can arrive normally yet carry a non-zero code. Only code 0 counts as
            // bound; any other code fails with the server's msg text.
            if (success.getCode() == 0) {
                mvpView.shareQrcodeBindSuccess(success);
            } else {
                mvpView.shareQrcodeBindFailed(success.getMsg());
            }
        }, error -> {
            mvpView.shareQrcodeBindFailed(UserUtils.toErrorMessage(error));
        });
    }
}
