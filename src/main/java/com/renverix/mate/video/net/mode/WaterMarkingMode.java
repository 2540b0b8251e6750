/*
 * Sends the query and set requests for one configuration through the API store at AppConfig's
 * address, with work on the io scheduler and callbacks on the main thread. Both methods write the
 * same Disposable field, so interruptHttp cancels only whichever of the two was started last.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WaterMarkSetInfo;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import okhttp3.RequestBody;

public class WaterMarkingMode {
    /**
     * Shared by queryISUPSet and setISUPConfig; each call overwrites the previous handle.
     */
    private Disposable disposable;

    /**
     * 查询isup配置
     */
    public void queryISUPSet(Map<String, String> headerMap, RequestBody bodyParams,
                             Consumer<WaterMarkSetInfo> onSuccess, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).queryISUPSet(headerMap, bodyParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * 设置isup配置
     */
    public void setISUPConfig(Map<String, String> headerMap, RequestBody bodyParams,
                              Consumer<BaseBean> onSuccess, Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).setISUPConfig(headerMap, bodyParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Disposes the stored handle if it is present and not already disposed; a null handle means no
     * request has been made yet.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
