/*
 * Handles QR-code actions: scanning a login code, confirming or cancelling that login, and binding
 * a share code. Each request sends UserUtils.getToken() and runs on an io thread, with results on
 * the Android main thread. The scan calls deliver the raw retrofit Response so callers can read
 * the HTTP status as well as the BaseBean. All three write the same disposable field.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ShareCodeBindResultBean;
import com.renverix.mate.video.net.entity.ShareCodeDetailBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.Response;

public  class ScanLoginModel {
    /**
     * Holds the handle of the most recent of the three requests; no method here disposes it.
     */
    private Disposable disposable;

    public ScanLoginModel() {
    }

    //扫码二维码
    public void scan(RequestBody body, Consumer<Response<BaseBean>> success, Consumer<Throwable> error) {
        // Posts the scanned code as a prebuilt RequestBody. The whole Response is delivered, so a
        // non-2xx status reaches success rather than error, with the status and any parsed body
        // left for the caller to check.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .scan(UserUtils.getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    //扫码登录：确定登录或取消登录网络请求
    public void scanConfirmOrCancel(RequestBody body, Consumer<Response<BaseBean>> success, Consumer<Throwable> error){
        // Takes the same kind of RequestBody as scan. The body decides whether the login is
        // confirmed or cancelled.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .scanConfirmOrCancel(UserUtils.getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 扫码绑定
     */
    public void shareQrcodeBind(ShareCodeDetailBean.DataBean body,
                                Consumer<ShareCodeBindResultBean> success, Consumer<Throwable> error){
       // observeOn is placed before subscribeOn here. In RxJava the position of subscribeOn does
       // not change the thread the subscription starts on, so the request still runs on io and
       // results still arrive on the main thread.
       disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
               .shareCodeBind(UserUtils.getToken(), body)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeOn(Schedulers.io())
               .subscribe(success, error);
    }

}
