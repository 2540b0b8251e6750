/*
 * Reads and toggles the push setting for one device and video pair, using UserUtils.getToken().
 * Both requests run on an io thread and reply with a BaseBean on the Android main thread. The API
 * store is rebuilt from AppConfig.getIpAddress() on each call.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 重要的视频推送MVP模式
 */
public class PushSettingModel {
    /**
     * Assigned by both request methods, so it holds whichever request started last. No method in
     * this class disposes it.
     */
    private Disposable mDisposable;
    public PushSettingModel() {

    }

    /**
     * 获取设备推送设置状态
     * @param deviceId 设备Id
     * @param videoId 视频id
     * @param consumer 回调
     * @param error 错误回调
     */

    public void getPushSettingSwitch(String deviceId,String videoId,Consumer<BaseBean> consumer,Consumer<Throwable> error){
        // Queries the current switch state; the BaseBean reply carries the state back to the
        // consumer.
        mDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .checkPushSetting(UserUtils.getToken(),deviceId,videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer,error);
    }


    /**
     * 设置当前推送开关的参数
     */
    public void pushSettingSwitch(String deviceId,String videoId ,Consumer<BaseBean> consumer, Consumer<Throwable> error){
        // Sends the same deviceId and videoId as the status query but calls pushSwitch. No
        // explicit on or off value is passed, so the new state is decided by the server.
        mDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .pushSwitch(UserUtils.getToken(),deviceId,videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer,error);
    }
}
