/*
 * Requests cloud-storage data: folder dates through getCloudFile and stream or image info through
 * getCloudStream. Each request is built from AppConfig.getIpAddress() at call time, runs on io and
 * is delivered to the caller's Consumers on the main thread. Both methods store their handle in
 * the single disposable field, so interruptHttp cancels only the latest request.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CasCadeMode {
    private Disposable disposable;

    /**
     * 获取云存储的文件夹日期
     *
     * @param header          header
     * @param fileName        fileName
     * @param nextResult      nextResult
     * @param errorConsumerr  errorConsumerr
     */
    public void getCloudFile(Map<String, String> header, Map<String, String> fileName,
                             Consumer<CloudFileBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // The fileName map is forwarded unchanged as the request parameters.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getCloudFile(header, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 获得云存储图片
     * @param header
     * @param params
     * @param nextResult
     * @param errorConsumerr
     */
    public void getCloudStream(Map<String, String> header,Map<String,String> params,
                               Consumer<CloudStreamBean> nextResult, Consumer<Throwable> errorConsumerr){
        // Overwrites disposable; if getCloudFile is still running, interruptHttp can no longer
        // cancel it.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getCloudStream(header,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult,errorConsumerr);
    }


    /**
     * 断开网络请求
     */
    public void interruptHttp() {
        // The field is null until a request starts, and isDisposed skips a request already
        // finished or cancelled, so calling this twice does nothing extra.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
