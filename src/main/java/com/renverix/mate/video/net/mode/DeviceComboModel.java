/*
 * Requests a device's package information and its service details, both keyed by an equipment
 * identifier. Each call runs on the RxJava IO scheduler and hands the parsed bean or the error to
 * the caller's consumers on the Android main thread. The subscription overwrites the single
 * mDisposable field, so the field only ever holds the latest request.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.DeviceComboBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DeviceComboModel {
    private Disposable mDisposable;

    public void getCombo(String equipmentNexus,Consumer<DeviceComboBean> consumer, Consumer<Throwable> throwable){
        // Authenticates with the session token taken from UserUtils at call time, whereas
        // getServiceByDeviceNumber expects the caller to pass its own header map.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getEquipmentPackageInformation(UserUtils.getUserToken(),equipmentNexus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void getServiceByDeviceNumber(Map<String, String> headerMap, String equipmentNexus, Consumer<ServiceDeviceDetailBean> consumer, Consumer<Throwable> throwable){
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getServiceByDeviceNumber(headerMap,equipmentNexus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }
}
