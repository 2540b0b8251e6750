/*
 * Sends account requests: profile update, low-password updates, verification and picture codes,
 * phone binding, password change, password reset and first-time password setting. Each method runs
 * on Schedulers.io() and reports on the main thread. The two low-password updates store their
 * handle in updatedisposable and every other method stores it in disposable, so interruptHttp
 * disposes at most two requests. Five of the 3_5_1 methods emit a retrofit2 Response of BaseBean,
 * so HTTP error statuses arrive in onNext rather than onError, and callers must check them.
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.entity.UpdatePwdBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

public class UpdateUserInfoMode {
    /**
     * Shared by all requests except the low-password ones, and each such call replaces it.
     */
    private Disposable disposable;
    /**
     * Used by updateLowPassword and updateLowPassword3_5_1, so a pending low-password update keeps
     * its handle when a later code or profile request starts.
     */
    private Disposable updatedisposable;

    public void request(Map<String, String> headMap, RequestBody requestBody,
                        Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // The saved "version" is compared with "3.0.18" on every call. Only a compareVersion
        // result of exactly 1 sends updateUserInfo2, and anything else sends updateUserInfo with
        // the same headMap and body.
        if (UserUtils.compareVersion(SPUtils.getInstance().getString("version"),
                "3.0.18") == 1) { // 最新版本
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .updateUserInfo2(headMap, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .updateUserInfo(headMap, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    /**
     * 更新免密码
     */
    public void updateLowPassword(Map<String, String> headMap, UpdatePwdBean bodyBean,
                                  Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        updatedisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updateLowPassword(headMap, bodyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 发送验证码
     */
    public void getMobileCode(String phone, Map<String, String> headMap,
                              Consumer<MobileCodeBean> onNext, Consumer<Throwable> onError) {
        // phone is passed as its own argument, ahead of headMap.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getMobileCode(phone, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getPictureCode3_5_1(Consumer<MobileCodeBean3> onNext, Consumer<Throwable> onError) {
        // Whatever session id UserUtils holds when this method runs is sent, and nothing else is.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getVerificationCode3_5_1(UserUtils.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getMobileCode3_5_1(Map<String, String> headMap,
                                   Consumer<MobileCodeBean2> onNext, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getMobileCode3_5_1(headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getBindMobile(Map<String, String> headMap, Map<String, String> headMap2,
                              Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // headMap2 is passed as a second map to getBindMobile, whereas getBindMobile3_5_1 turns
        // the same kind of map into a JSON body.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getBindMobile(headMap, headMap2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 3.5.1 密码权限修改
     */
    public void updatePassword3_5_1(Map<String, String> headMap, RequestBody requestBody,
                                    Consumer<Response<BaseBean>> onNext, Consumer<Throwable> onError) {
        // The timestamp is read and turned into a string when this method runs, not when the
        // request is sent. It is passed between headMap and the caller's body.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updateUserInfo3_5_1(headMap, UserUtils.getTimestamp() + "", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 更新免密码 3.5.1改
     */
    public void updateLowPassword3_5_1(Map<String, String> headMap, UpdatePwdBean bodyBean,
                                       Consumer<Response<BaseBean>> onNext, Consumer<Throwable> onError) {
        // Shares updatedisposable with updateLowPassword, so whichever of the two starts later
        // replaces the other's handle.
        updatedisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updateLowPassword3_5_1(headMap, bodyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 绑定新手机 3.5.1改
     */
    public void getBindMobile3_5_1(Map<String, String> headMap, Map<String, String> headMap2,
                                   Consumer<Response<BaseBean>> onNext, Consumer<Throwable> onError) {
        // headMap goes as headers, while HttpClientUtils.toJsonRequestBody serializes headMap2
        // into the request body.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .phoneBinding3_5_1(headMap, HttpClientUtils.toJsonRequestBody(headMap2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 3.5.1 忘记密码
     */
    public void forgetPassword3_5_1(Map<String, String> headMap,
                                    Consumer<Response<BaseBean>> onNext, Consumer<Throwable> onError) {
        // Here headMap is not sent as headers: its entries become the JSON request body, and the
        // call carries no separate header map.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .forgetPassword3_5_1(HttpClientUtils.toJsonRequestBody(headMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 3.5.1 设置免密码，免密码验证
     */
    public void updateFirstPassword3_5_1(Map<String, String> headMap, RequestBody requestBody,
                                         Consumer<Response<BaseBean>> onNext, Consumer<Throwable> onError) {
        // Takes a caller-built body, and unlike updatePassword3_5_1 it adds no timestamp argument.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updatePasswordNoOldPassword3_5_1(headMap, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Disposes the shared handle and the low-password handle if they are set and still live. The
     * fields are kept, so later calls simply assign new handles.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (updatedisposable != null && !updatedisposable.isDisposed()) {
            updatedisposable.dispose();
        }
    }

}
