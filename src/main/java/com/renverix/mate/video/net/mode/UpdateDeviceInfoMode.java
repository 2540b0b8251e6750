/*
 * Sends device rename, device-info update and NVR-info update requests, each on Schedulers.io()
 * with callbacks on the main thread. rqUpdateDevName and request share one Disposable field, while
 * updateNvrInfoRequest uses its own, so an NVR update is not displaced by a rename or an info
 * update. interruptHttp disposes both. request picks between two update endpoints by comparing the
 * saved app version with "3.0.18".
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.UpdateDevNameBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class UpdateDeviceInfoMode {

    /**
     * Overwritten by each rename or info update, so only the latest of those can be cancelled.
     */
    private Disposable disposable;
    private Disposable disposableNvr;

    public void rqUpdateDevName(Map<String, String> headMapValue, RequestBody requestBody,
                                Consumer<UpdateDevNameBean> onNext,
                                Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updateDeviceName(headMapValue, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 更新设备信息
     */
    public void request(Map<String, String> headMap, DeviceListBean.DataBean rb,
                        Consumer<BaseBean> onNext, Consumer<Throwable> onError) {

        // The saved "version" preference is compared on every call. Only a compareVersion result
        // of exactly 1 selects updateDeviceInfo2, and any other result uses updateDeviceInfo. Both
        // branches send the same headMap and rb.
        if (UserUtils.compareVersion(SPUtils.getInstance().getString("version"),
                "3.0.18") == 1) { // 最新版本
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .updateDeviceInfo2(headMap, rb)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .updateDeviceInfo(headMap, rb)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }

    }

    /**
     * 更新NVR设备信息
     */
    public void updateNvrInfoRequest(Map<String, String> headMap, DeviceListBean.DataBean rb,
                                     Consumer<BaseBean> onNext, Consumer<Throwable> onError) {
        // Kept in disposableNvr, so a later rename or info update does not overwrite this handle.
        disposableNvr = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .updateNvrDeviceInfo(headMap, rb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Each handle is checked for null, meaning it was never started, and for prior disposal before
     * dispose is called. The fields stay set afterward.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableNvr != null && !disposableNvr.isDisposed()) {
            disposableNvr.dispose();
        }
    }
}
