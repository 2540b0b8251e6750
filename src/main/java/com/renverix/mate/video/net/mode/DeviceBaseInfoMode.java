/*
 * Sends a device restart request with the agent header map and a body built by the caller. It runs
 * the request on io and reports the BaseBean or the error on the main thread. The handle is kept
 * so interruptHttp can cancel the request.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class DeviceBaseInfoMode {
    private Disposable disposable;

    /**
     * 重启设备
     * @param agent           agent
     * @param slaveList       slaveList
     * @param nextResult      nextResult
     * @param errorConsumerr  errorConsumerr
     */
    public void reStartDevicet(Map<String, String> agent,RequestBody slaveList,
                               Consumer<BaseBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // A second call replaces the stored handle, which leaves the earlier request out of
        // interruptHttp's reach. The RequestBody is sent as given.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .reStartDevice(agent, slaveList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }


    /**
     * 断开网络请求
     */
    public void interruptHttp() {
        // Does nothing before any request has started, or after the last one has finished or been
        // cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }
}
