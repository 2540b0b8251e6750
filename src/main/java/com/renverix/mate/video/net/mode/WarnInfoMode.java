/*
 * Wraps three network calls on alarm-info entries: fetching the list, marking one entry read and
 * deleting one. Each method builds an API store for the address returned by AppConfig, runs the
 * call on the RxJava io scheduler and hands the result or error to the caller's Consumers on the
 * Android main thread. Each kind of call keeps its own Disposable field, so interruptHttp can
 * cancel the latest request of every kind at once. A new call of the same kind replaces the stored
 * handle.
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class WarnInfoMode {
    /**
     * Handle for the latest getWarnInfoRequest subscription; it is null until the first call.
     */
    private Disposable disposable;
    private Disposable setHasReadDisposable;
    private Disposable deleteDisposable;

    public void getWarnInfoRequest(Map<String, String> headerMap, Map<String, String> bodyParams,
                                   Consumer<WarnInfoBean> onSuccess, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getWarnInfo(headerMap, bodyParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public void setHasReadRequest(Map<String, String> headerMap, String alarmInfoId,
                                  Consumer<BaseBean> onSuccess, Consumer<Throwable> onError) {
        // The 3.5.1 check comes before the stored version comparison, so when it holds the stored
        // "version" string is never read.
        if (UserUtils.isVersion3_5_1()) {
            setHasReadDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo3_5_1(headerMap, alarmInfoId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
        } else {
            // 服务端版本高于 3.0.18 时使用新接口
            if (UserUtils.compareVersion(SPUtils.getInstance().getString("version"), "3.0.18") == 1) {
                setHasReadDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo2(headerMap, alarmInfoId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError);
            } else {
                setHasReadDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo(headerMap, alarmInfoId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError);
            }
        }
    }

    public void deleteWarnInfoRequest(Map<String, String> headerMap, String alarmInfoId,
                                      Consumer<BaseBean> onSuccess, Consumer<Throwable> onError) {
        deleteDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).deleteWarnInfo(headerMap, alarmInfoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Disposes each stored handle that exists and is still live. The null checks cover kinds that
     * were never requested, and isDisposed skips handles that have already finished or been
     * cancelled.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (setHasReadDisposable != null && !setHasReadDisposable.isDisposed()) {
            setHasReadDisposable.dispose();
        }
        if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
            deleteDisposable.dispose();
        }
    }
}
