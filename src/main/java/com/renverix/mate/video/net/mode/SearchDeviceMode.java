/*
 * Searches devices, either by a caller-built query or by label. The results are delivered as
 * SearchList on the Android main thread, and the request runs on an io thread. Both calls write
 * one shared disposable, so interruptHttp cancels only the latest search.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.SearchList;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SearchDeviceMode {
    /**
     * Overwritten by each search, so a newer search replaces the handle of one still running.
     */
    private Disposable disposable;

    public SearchDeviceMode() {

    }

    public void searchRequest(Map<String, String> headParams, Map<String, String> params,
                              Consumer<SearchList> success, Consumer<Throwable> fail) {
        // Uses the caller's header map as given, with no token added here. getIPCByLabel instead
        // sends UserUtils.getToken().
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .searchDevice(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, fail);
    }

    /**
     * 根据标签查询设备
     */
    public void getIPCByLabel(Map<String, String> params, Consumer<SearchList> success, Consumer<Throwable> fail) {
        // Calls findIPCByLabel2 with the params as the label query. It yields the same SearchList
        // type as searchRequest, so one result handler can serve both.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .findIPCByLabel2(UserUtils.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, fail);
    }

    /**
     * Disposes only the latest search if it is still active. It does nothing before the first
     * search or when called again.
     */
    public void interruptHttp() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
