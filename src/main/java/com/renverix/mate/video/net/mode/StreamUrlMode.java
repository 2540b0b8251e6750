/*
 * Issues the app's stream, talk, camera-control, broadcast, device-space and device-info HTTP
 * calls as RxJava requests. Every method builds a fresh API store for AppConfig.getIpAddress(),
 * runs the call on Schedulers.io() and delivers onNext or onError on the Android main thread. Each
 * method except stopTalkRequest records its subscription in one of four Disposable fields.
 * interruptHttp disposes whichever of those four handles is still live, and the callbacks of a
 * disposed request are no longer delivered.
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.net.entity.StartTalkBody;
import com.renverix.mate.video.net.entity.StreamUrlBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class StreamUrlMode {
    /**
     * Shared handle for most requests here. Each new call overwrites it, so interruptHttp can
     * cancel only the most recent of those requests, and earlier ones run to completion.
     */
    private Disposable disposable;
    /**
     * Used only by getDeviceIpcInfoRequest, so a later stream, control or broadcast call does not
     * overwrite this handle.
     */
    private Disposable disposableGetInfo;
    /**
     * Used only by startTalkRequest. stopTalkRequest keeps no handle, so a stop request cannot be
     * cancelled through interruptHttp.
     */
    private Disposable disposableStartTalk;
    /**
     * Shared by both getTerminalInfo overloads, so starting either one replaces the handle of the
     * other.
     */
    private Disposable disposableGetTerminalInfo;

    public void getServiceByDeviceNumber(Map<String, String> headers, String deviceNumbers,
                                         Consumer<ServiceDeviceDetailBean> onNext,
                                         Consumer<Throwable> onError) {
        // The network call runs on the scheduler from Schedulers.io(). observeOn moves both
        // callbacks to the main thread, so they may touch views directly.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getServiceByDeviceNumber(headers, deviceNumbers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }


    /**
     * 获取ai秘书剩余次数
     */
    public void getAITotalNum(String deviceId,
                              Consumer<BaseEntity<Integer>> onNext,
                              Consumer<Throwable> onError) {
        // The user id is read from UserUtils when this method runs and is sent with deviceId. No
        // header map is used for this request, and its handle goes into the shared disposable
        // field.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getAITotalNum(UserUtils.getUserId(), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getDeviceIpcInfoRequest(Map<String, String> headers, String path,
                                        Consumer<DeviceIpcInfo> onNext,
                                        Consumer<Throwable> onError) {
        // Stored in disposableGetInfo, so interruptHttp can still cancel it after other calls have
        // replaced the shared handle.
        disposableGetInfo = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceIpcInfo(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getTerminalInfo(Map<String, String> headers, String path,
                                Consumer<TerminalInfo> onNext,
                                Consumer<Throwable> onError) {
        // Single-map form: calls getTerminal with just headers and path.
        disposableGetTerminalInfo = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTerminal(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getTerminalInfo(Map<String, String> headers, Map<String, String> headers2, String path,
                                Consumer<TerminalInfo> onNext,
                                Consumer<Throwable> onError) {
        // Same as the one-map overload, except that headers2 is passed as the third getTerminal
        // argument, after path.
        disposableGetTerminalInfo = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTerminal(headers, path, headers2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }


    public void getStreamUrlRequest(Map<String, String> headers, Map<String, String> headers2,
                                    Consumer<StreamUrlBean> onNext,
                                    Consumer<Throwable> onError) {
        // The second map is passed to getStreamUrl after headers. The callback gets the whole
        // StreamUrlBean, unlike getStreamUrlRequestNew, which yields only StreamUrlBean.DataBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getStreamUrl(headers, headers2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void startTalkRequest(Map<String, String> headers, StartTalkBody body,
                                 Consumer<BaseBean> onNext,
                                 Consumer<Throwable> onError) {
        // Kept in disposableStartTalk, so a pending start can be cancelled even after other
        // requests have overwritten the shared handle.
        disposableStartTalk = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .startTerminal(headers, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void stopTalkRequest(Map<String, String> headers, StartTalkBody body,
                                Consumer<BaseBean> onNext,
                                Consumer<Throwable> onError) {
        // The "version" string saved in SPUtils is compared with "3.0.18" on every call. Only a
        // compareVersion result of exactly 1 selects stopTerminal2, and any other result uses
        // stopTerminal with the same headers and body.
        if (UserUtils.compareVersion(SPUtils.getInstance().getString("version"),
                "3.0.18") == 1) { // 最新版本
            // Neither branch keeps the returned Disposable, so the stop request runs until it
            // finishes whether or not interruptHttp is called.
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .stopTerminal2(headers, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        } else {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .stopTerminal(headers, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, onError);
        }
    }

    public void ptzControlRequest(Map<String, String> headers, Map<String, String> headers2,
                                  Consumer<BaseBean> onNext,
                                  Consumer<Throwable> onError) {
        // Each PTZ command is a separate request. Rapid calls overwrite the shared handle, so
        // interruptHttp cancels only the last one, while earlier commands still complete.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .ptzControl(headers, headers2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void irisAndFocus(Map<String, String> headers, String path,
                             String speeds, Consumer<BaseBean> onNext,
                             Consumer<Throwable> onError) {
        // speeds is forwarded as given, and the fourth irisAndFocus argument is always the literal
        // "50", which callers cannot change through this method.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .irisAndFocus(headers, path, speeds, "50")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void assistSwitch(Map<String, String> headers, RequestBody requestBody,
                             Consumer<BaseBean> onNext,
                             Consumer<Throwable> onError) {
        // The caller-built requestBody is sent unchanged. mirrorControl works the same way and
        // shares the same handle, so switching assist and mirror quickly leaves only the newer
        // request cancellable.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .assistSwitch(headers, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void mirrorControl(Map<String, String> headers, RequestBody requestBody,
                              Consumer<BaseBean> onNext,
                              Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .mirrorControl(headers, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getStreamUrlRequestNew(Map<String, String> headers, RequestBody requestBody,
                                       Consumer<StreamUrlBean.DataBean> onNext,
                                       Consumer<Throwable> onError) {
        // Sends a RequestBody to getStreamUrl3_5_1 instead of a second map, and onNext receives
        // StreamUrlBean.DataBean rather than the full StreamUrlBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getStreamUrl3_5_1(headers, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastBreak(Map<String, String> dataMap, Map<String, String> headMap,
                               Consumer<BroadcastBaseBean> onNext,
                               Consumer<Throwable> onError) {

        // Apply, confirm and break all use the shared handle. If one of them is started while
        // another is pending, only the newest can be cancelled. Arguments keep the
        // dataMap-then-headMap order of the parameters.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak(dataMap, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastConfirm(Map<String, String> dataMap, Map<String, String> headMap,
                                 Consumer<BroadcastBaseBean> onNext,
                                 Consumer<Throwable> onError) {

        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm(dataMap, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastApply(Map<String, String> dataMap, Map<String, String> headMap,
                               Consumer<BroadcastApplyBean> onNext,
                               Consumer<Throwable> onError) {

        // onNext gets BroadcastApplyBean here, while confirm and break return BroadcastBaseBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastApply(dataMap, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastConfirm3_5_1(Map<String, String> dataMap, RequestBody body,
                                      Consumer<BroadcastBaseBean.DataBean> onNext,
                                      Consumer<Throwable> onError) {
        // Unlike the other 3_5_1 broadcast calls, confirm sends a caller-built RequestBody in
        // place of a header map. onNext receives BroadcastBaseBean.DataBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm3_5_1(dataMap, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastApply3_5_1(Map<String, String> dataMap, Map<String, String> headMap,
                                    Consumer<BroadcastApplyBean.DataBean> onNext,
                                    Consumer<Throwable> onError) {
        // onNext receives BroadcastApplyBean.DataBean rather than the full BroadcastApplyBean
        // returned by broadcastApply.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastApply3_5_1(dataMap, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void broadcastBreak3_5_1(Map<String, String> dataMap, Map<String, String> headMap,
                                    Consumer<BroadcastBaseBean.DataBean> onNext,
                                    Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak3_5_1(dataMap, headMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getDeviceSpace(Map<String, String> headers, String path,
                               Consumer<DeviceSpace> onNext,
                               Consumer<Throwable> onError) {
        // This older form yields one DeviceSpace object, whereas getDeviceSpace3_5_1, given the
        // same headers and path, yields a List of DeviceSpaceBean.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getDeviceSpace3_5_1(Map<String, String> headers, String path,
                                    Consumer<List<DeviceSpaceBean>> onNext,
                                    Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace3_5_1(headers, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The null checks cover handles that were never assigned, and the isDisposed checks skip
     * requests that are already cancelled or completed. The fields are not cleared, so a second
     * call does nothing more, and later requests still work because each method assigns a fresh
     * handle.
     */
    public void interruptHttp() {
        if (disposableGetInfo != null && !disposableGetInfo.isDisposed()) {
            disposableGetInfo.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableStartTalk != null && !disposableStartTalk.isDisposed()) {
            disposableStartTalk.dispose();
        }
        if (disposableGetTerminalInfo != null && !disposableGetTerminalInfo.isDisposed()) {
            disposableGetTerminalInfo.dispose();
        }
    }

}
