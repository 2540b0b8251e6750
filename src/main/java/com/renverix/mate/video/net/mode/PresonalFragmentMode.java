/*
 * Issues the personal-page requests: user info, admin check, service roles and terminal details.
 * Each one subscribes on an io thread and delivers to the caller's consumers on the Android main
 * thread. All of them write to the one shared disposable, so interruptHttp cancels only the most
 * recently started request. Earlier requests still running are left to finish.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserRolerInfoBean;
import com.renverix.mate.video.net.entity.UserRolerInfoBean2;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class PresonalFragmentMode {

    /**
     * Shared by every request method; each new call overwrites the handle of the previous one.
     */
    private Disposable disposable;

    public PresonalFragmentMode() {
    }

    /**
     * Passes the caller's header map and agentNum straight through; no token is added here.
     */
    public void getUserInfoRequest(Map<String, String> headParams, String agentNum,
                                   Consumer<UserInfoBean> success, Consumer<Throwable> fail) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserInfo(headParams, agentNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, fail);
    }

    /**
     * 判断是否为管理员的网络请求
     */
    public void isAdmin(Consumer<BaseEntity<Map<String, Boolean>>> success, Consumer<Throwable> fail) {
        // Only the endpoint depends on the is3_5_1Version() flag. Both variants send
        // UserUtils.getToken() and deliver a BaseEntity wrapping a String-to-Boolean map.
        if (UserUtils.is3_5_1Version()) {
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .isAdminAI_3_5_1(UserUtils.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success, fail);
        } else {
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .isAdminAI(UserUtils.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success, fail);
        }

    }

    /**
     * 获取用户信息的网络请求 3.5.1
     */
    public void getUserInfoRequest3_5_1(Map<String, String> params, String id,
                                        Consumer<UserInfoBean.DataBean> success, Consumer<Throwable> fail) {
        // Unlike getUserInfoRequest, this returns the inner UserInfoBean.DataBean directly instead
        // of the wrapper bean, so callers must use the matching consumer type.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserInfo3_5_1(params, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, fail);
    }

    /**
     * 获取开通服务信息
     */
    public void getUserRoler(Map<String, String> headers, String id,
                             Consumer<UserRolerInfoBean> success, Consumer<Throwable> throwableConsumer) {
        // getUserRoler sends an id and yields one UserRolerInfoBean. getUserRoler2 below sends
        // headers only and yields a list of UserRolerInfoBean2.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserRoler(headers, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, throwableConsumer);
    }

    /**
     * 获取开通服务信息
     */
    public void getUserRoler2(Map<String, String> headers,
                              Consumer<List<UserRolerInfoBean2>> success, Consumer<Throwable> throwableConsumer) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserRoler2(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, throwableConsumer);
    }

    /**
     * 查看设备信息
     */
    public void getTerminalInfo(Map<String, String> params, String deviceId,
                                Consumer<TerminalInfo> netResultTerminalInfo, Consumer<Throwable> defaultErrorFunction) {
        // Takes the caller's params as headers with the deviceId and returns TerminalInfo on the
        // main thread. Like the others, it replaces the stored handle.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTerminal(params, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netResultTerminalInfo, defaultErrorFunction);
    }

    /**
     * Disposes only the handle from the latest request, if it is still active. It does nothing
     * when no request has been made yet.
     */
    public void interruptHttp(){
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
