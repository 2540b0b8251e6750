/*
 * Wraps the broadcast REST calls. Each method builds an API store for the configured server
 * address and sends the headers from UserUtils.getHeaders. It runs the request on the RxJava io
 * scheduler and delivers the result or error to the given consumers on the Android main thread. If
 * the success consumer throws, RxJava passes that exception to the error consumer instead.
 */
package com.renverix.mate.video.utils;

import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.TerminalInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 广播推送 业务接口处理
 */
public class BroadcastRepository {
    /**
     * Overwritten by every call, so it refers only to the most recently started request.
     */
    private Disposable disposable;

    // 获取终端信息
    public void getTerminal(Consumer<TerminalInfo> response,
                           Consumer<Throwable> throwable) {
        // The stored user id is sent as its decimal text, such as "42"; when none is stored,
        // getUserId gives 0.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTerminal(UserUtils.getHeaders(), UserUtils.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }

    public void applyBroadcast(Map<String, String> paramMap, Consumer<BroadcastApplyBean.DataBean> response,
                                 Consumer<Throwable> throwable) {
        // No version check is made here, so every caller gets the 3_5_1 apply request with form
        // parameters.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastApply3_5_1(UserUtils.getHeaders(), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }

    public void confirmBroadcast(Map<String, String> paramMap, Consumer<BroadcastBaseBean> response,
                               Consumer<Throwable> throwable) {
        // Legacy confirmation sends form parameters and expects the full BroadcastBaseBean.
        // confirmBroadcastV351 sends a prebuilt JSON body and receives only its DataBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm(UserUtils.getHeaders(), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }

    public void confirmBroadcastV351(RequestBody body, Consumer<BroadcastBaseBean.DataBean> response,
                                 Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm3_5_1(UserUtils.getHeaders(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }

    public void breakBroadcast(Map<String, String> paramMap, Consumer<BroadcastBaseBean> response,
                               Consumer<Throwable> throwable) {
        // Both stop variants accept the same parameter map; they differ only in endpoint and in
        // whether the full bean or just its DataBean is delivered.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak(UserUtils.getHeaders(), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }

    public void breakBroadcastV351(Map<String, String> paramMap, Consumer<BroadcastBaseBean.DataBean> response,
                                 Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak3_5_1(UserUtils.getHeaders(), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response, throwable);
    }
}
