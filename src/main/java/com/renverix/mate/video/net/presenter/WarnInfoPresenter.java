/*
 * Lists, marks as read and deletes alert records for an attached WarnInfoView through a
 * WarnInfoMode created with the presenter. Each method returns after a toast when offline.
 * Otherwise it first tells the view that work has started, then sends the request with the headers
 * the caller supplied. The result or error message goes to the view only if it is still attached.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.net.mode.WarnInfoMode;
import com.renverix.mate.video.net.resultView.WarnInfoView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class WarnInfoPresenter extends BaseMvpPresenter<WarnInfoView> {
    private final WarnInfoMode mode;

    public WarnInfoPresenter(){
        mode = new WarnInfoMode();
    }

    /**
     * 获取告警信息列表
     * @param headers header
     * @param params  params
     */
    public void getWarnInfoRequest(Map<String,String> headers,Map<String,String> params){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null){
            getMvpView().loading();
        }

        // Headers and params come from the caller here and are not read from UserUtils, unlike the
        // other presenters.
        mode.getWarnInfoRequest(headers, params, (WarnInfoBean warnInfoBean) -> {
            if (getMvpView() != null) {
                getMvpView().loadWarnListSuccess(warnInfoBean);
            }

        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().loadWarnListFailed(throwable.getMessage());
            }
        });
    }

    /**
     * 设置已读状态
     * @param cloudId cloudId
     */
    public void setHasReadRequest(Map<String,String> headers,String  cloudId){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null){
            // Here setHasRead is the started signal, and it is sent to the view before the request
            // goes out.
            getMvpView().setHasRead();
        }
        mode.setHasReadRequest(headers, cloudId, (BaseBean cloudBaseBean) -> {
            if (getMvpView() != null) {
                getMvpView().setHasReadSuccess(cloudBaseBean);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                // Only this failure path passes through UserUtils.getErrorMessage; the list and
                // delete failures pass the raw throwable message.
                getMvpView().setHasReadFailed(UserUtils.getErrorMessage(throwable));
            }
        });

    }

    /**
     * 删除告警信息
     * @param headers  header
     * @param joinCode id
     */
    public void deleteWarnInfoRequest(Map<String,String> headers,String  joinCode){
        if (!NetworkUtils.isConnected()){
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null){
            getMvpView().deleting();
        }
        // joinCode is sent as the identifier of the record to delete, and a BaseBean comes back on
        // success.
        mode.deleteWarnInfoRequest(headers, joinCode, (BaseBean cloudBaseBean) -> {
            if (getMvpView() != null) {
                getMvpView().deleteSuccess(cloudBaseBean);

            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().deleteFailed(throwable.getMessage());
            }
        });
    }

    /**
     * Stops this presenter's pending alert requests through the mode.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
