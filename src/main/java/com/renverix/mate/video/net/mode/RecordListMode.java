/*
 * Issues the recording and playback requests: the cloud and local recording lists, device info and
 * storage, local playback control and video download. Each request subscribes on an io thread and
 * delivers to the caller's consumers on the Android main thread. There are two disposable slots.
 * One is shared by getDeviceSpace and getDeviceInfo; the other is shared by every remaining
 * request. A new call replaces the handle in its slot, and interruptHttp cancels the current
 * handle in both.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.net.entity.DeviceInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.LocalRecordPlay;
import com.renverix.mate.video.net.entity.LocalVideoInfo;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.entity.TearDownInfo;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class RecordListMode {
    /**
     * Shared by the list, playback, download, cloud file, cloud stream, getDeviceSpace3_5_1 and
     * speed control requests. Only the last of these started can be cancelled.
     */
    private Disposable disposable;
    /**
     * Written by getDeviceSpace and getDeviceInfo. A storage query therefore does not replace the
     * handle of a list request running at the same time.
     */
    private Disposable disposableDeviceSpace;


    /**
     * 设备云盘使用空间和分钟数接口
     */
    public void getDeviceSpace(Map<String, String> params, String deviceId,
                               Consumer<DeviceSpace> netResultDeviceSpace, Consumer<Throwable> defaultErrorFunction) {
        // Takes params as headers plus the deviceId, and yields the storage used and minutes as
        // DeviceSpace.
        disposableDeviceSpace = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace(params, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netResultDeviceSpace, defaultErrorFunction);
    }

    /**
     * 录像列表 网络请求
     */
    public void getReordList(Map<String, String> headParams, Map<String, String> params,
                             Consumer<RecordList3> success, Consumer<Throwable> error) {
        // Sends the cloud recording list query and delivers the parsed RecordList3 on the main
        // thread.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getRecordList(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 录像列表 网络请求 3.5.1
     */
    public void getReordList3_5_1(Map<String, String> headParams, Map<String, String> params,
                                  Consumer<RecordList3> success, Consumer<Throwable> error) {
        // Same result type as getReordList, RecordList3, but it goes to the
        // getCloudRecordList3_5_1 endpoint.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getCloudRecordList3_5_1(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 设备信息
     */
    public void getDeviceInfo(Map<String, String> headParams, String scope,
                              Consumer<DeviceInfo> success, Consumer<Throwable> error) {
        // Stored in the device-space slot rather than the general one. A following getDeviceSpace
        // call will overwrite this handle.
        disposableDeviceSpace = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceInfo(headParams, scope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }


    /**
     * 获取本地录像列表
     */
    public void getLocalRecordList(Map<String, String> headParams, Map<String, String> params,
                                   Consumer<RecordList3> success, Consumer<Throwable> error) {
        // Lists recordings kept on the device itself, using the same RecordList3 result type as
        // the cloud list.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getLocalRecordList(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 本地录像下载（边下载边播放）
     */
    public void getLocalVideoInfo(Map<String, String> headParams, Map<String, String> params,
                                  Consumer<LocalVideoInfo> success, Consumer<Throwable> error) {
        // Starts a local recording download that plays while downloading. The LocalVideoInfo reply
        // is delivered on the main thread.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getLocalVideoInfo(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 本地停止录像下载（边下载边播放）
     */
    public void getLocalRecordPlay(Map<String, String> headParams, Map<String, String> params,
                                   Consumer<LocalRecordPlay> success, Consumer<Throwable> error) {
        // getLocalRecordPlay yields the LocalRecordPlay wrapper, while the 3.5.1 variant below
        // yields its inner DataBean. The consumer type must match the variant used.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getLocalRecordPlay(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 本地停止录像下载（边下载边播放） 3.5.1
     */
    public void getLocalRecordPlay3_5_1(Map<String, String> headParams, Map<String, String> params,
                                        Consumer<LocalRecordPlay.DataBean> success, Consumer<Throwable> error) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getLocalRecordPlay3_5_1(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 视频下载接口
     */
    public void getTearDown(Map<String, String> headParams, Map<String, String> params,
                            Consumer<TearDownInfo> success, Consumer<Throwable> error) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTearDown(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 视频下载接口
     */
    public void getTearDown3_5_1(Map<String, String> headParams, Map<String, String> params,
                                 Consumer<Response<Void>> success, Consumer<Throwable> error) {
        // Delivers the raw retrofit Response with a Void body, so the callback receives the HTTP
        // status and headers but no parsed body. getTearDown instead yields a parsed TearDownInfo.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTearDown3_5_1(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 原画中4点或2点接口
     */
    public void getCloudFile(Map<String, String> headParams, Map<String, String> params,
                             Consumer<CloudFileBean> success, Consumer<Throwable> error) {
        // Requests the cloud file for original-quality playback, returned as CloudFileBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getCloudFile(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }


    public void getCloudStream(Map<String, String> headParams, Map<String, String> params,
                               Consumer<CloudStreamBean> success, Consumer<Throwable> error) {
        // Requests the cloud stream details and delivers a CloudStreamBean on the main thread.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getCloudStream(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 设备云盘中云录和告警图片
     */
    public void getDeviceSpace3_5_1(Map<String, String> params, String deviceId,Consumer<List<DeviceSpaceBean>> success, Consumer<Throwable> error) {
        // Stored in the general slot, unlike getDeviceSpace. It returns a list of DeviceSpaceBean
        // for cloud recordings and alarm pictures.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace3_5_1(params, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 回放倍速接口
     * @param headParams 请求头参数
     * @param params 请求参数
     * @param success 返回值
     * @param error 错误
     */
    public void localVideoControl(Map<String, String> headParams, Map<String, String> params,
            Consumer<BaseBean> success, Consumer<Throwable> error){
        // Sends the playback speed parameters and returns a plain BaseBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .localVideoControl(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 卸载监听
     */
    public void interruptHttp() {
        // Checks both slots on their own, so a null or finished handle in one does not stop the
        // other from being cancelled.
        if (disposableDeviceSpace != null && !disposableDeviceSpace.isDisposed()) {
            disposableDeviceSpace.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
