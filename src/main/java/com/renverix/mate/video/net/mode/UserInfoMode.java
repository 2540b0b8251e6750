/*
 * Fetches the user profile for a path in two response shapes: getUserInfoRequest emits the full
 * UserInfoBean, and getUserInfoRequest3_5_1 emits only its DataBean. Both run on Schedulers.io(),
 * deliver on the main thread and share one Disposable, so a later call replaces the earlier handle
 * and interruptHttp cancels only the latest request.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserInfoMode {
    private Disposable disposable;

    public void getUserInfoRequest(Map<String, String> headers, String path,
                                   Consumer<UserInfoBean> onNext,
                                   Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserInfo(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getUserInfoRequest3_5_1(Map<String, String> headers, String path,
                                        Consumer<UserInfoBean.DataBean> onNext,
                                        Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserInfo3_5_1(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Does nothing when no request was started or the last one is already disposed.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
