package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.AiComboDeviceDetailBean;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.renverix.mate.video.net.entity.ServiceDeviceListBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * AI套餐
 */
public class AIComboModel {
    /**
     * Each call replaces this handle, so it refers only to the most recently started request.
     * Every request is also kept in disposables, which dispose() clears.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Cancels all outstanding requests; the model can still be used afterwards.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * 获取套餐剩余数量
     *
     * @param header         header
     * @param phone          phone
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void getAIServiceCount(Map<String, String> header, String phone,
                                  Consumer<ServiceCountBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // The request is subscribed on the io scheduler, and both nextResult and errorConsumerr
        // run on the Android main thread. The other two methods work the same way.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getAiServiceCount(header, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
        disposables.add(disposable);
    }

    /**
     * 查询本套餐下的设备
     *
     * @param header         header
     * @param serverType     serverType
     * @param phone          phone
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void getAIServiceDevice(Map<String, String> header, String serverType, String phone,
                                   Consumer<ServiceDeviceListBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // The header map is passed straight through; this class adds nothing to it.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getAIServiceDecice(header, serverType, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
        disposables.add(disposable);
    }

    /**
     * 获取AI设备详情
     *
     * @param num            num
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void getAIDeviceDetail(String num, Consumer<AiComboDeviceDetailBean> nextResult,
                                  Consumer<Throwable> errorConsumerr) {
        // The user id is read from UserUtils when the call is made; the caller does not supply it.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .aiDeviceDetail(UserUtils.getUserId(), num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
        disposables.add(disposable);
    }
}
