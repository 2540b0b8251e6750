/*
 * Loads smart-device nodes and IPC entries for a department through DistrictTreeMode and forwards
 * results to a SmartDeviceView. Both methods stop with the network toast when offline, call
 * startRequest before sending, and format errors through UserUtils.toErrorMessage.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.DistrictTreeMode;
import com.renverix.mate.video.net.resultView.SmartDeviceView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class SmartDevicePresenter extends BaseMvpPresenter<SmartDeviceView> {
    private final DistrictTreeMode mode = new DistrictTreeMode();

    /**
     * deptId, userId and type are passed unchanged; nothing here checks them for null or range.
     */
    public void getSmartNode(String deptId, String userId, int type) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().startRequest();
        }

        mode.getSmartNode(deptId, userId, type, dictinfoBean -> {
            if (getMvpView() != null) {
                getMvpView().getSmartNodeSuccess(dictinfoBean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().getSmartNodeFailed(UserUtils.toErrorMessage(error));
            }
        });

    }

    /**
     * The page number is passed unchanged. Because both methods share startRequest, the view gets
     * the same loading signal for node and IPC requests.
     */
    public void getSmartIPC(String deptId, int page) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if (getMvpView() != null) {
            getMvpView().startRequest();
        }

        mode.getSmartIPC(deptId, page, data -> {
            if (getMvpView() != null) {
                getMvpView().getSmartIPCSuccess(data);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().getSmartIPCFailed(UserUtils.toErrorMessage(error));
            }
        });


    }
}
