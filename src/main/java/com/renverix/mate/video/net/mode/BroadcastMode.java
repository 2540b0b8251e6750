/*
 * Starts the app's broadcast and district-device HTTP requests and lets the caller cancel them.
 * Each method builds an API store for the address AppConfig.getIpAddress() returns at call time
 * and calls one endpoint. It subscribes on the io scheduler and hands the result or error to the
 * caller's Consumer on the Android main thread. The returned Disposable goes into one of five
 * fields, and several methods share a field, so a newer call replaces the stored handle of an
 * older one. interruptHttp disposes whatever each field holds, which reaches only the latest
 * request per field. Later calls still work after it.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.DistrictTree;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrDeviceListBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

public class BroadcastMode {
    /**
     * Written by request and deleteFile; only whichever of them started last can be cancelled
     * through interruptHttp.
     */
    private Disposable disposable;
    /**
     * Shared by getDeviceRequest, getTerminalInfo and all six broadcast apply, confirm and break
     * calls. For example, calling broadcastConfirm while a broadcastApply is still pending drops
     * the handle to the apply request.
     */
    private Disposable deviceDisposable;
    /**
     * Written only by getNvrDeviceRequest, so no other call replaces it.
     */
    private Disposable nvrDeviceDisposable;
    /**
     * Written only by districtRequest.
     */
    private Disposable districtDisposable;
    /**
     * Also reused by districtdeviceNvrPage, dvrNvrIpcInfo and districtIpcInfo, so these four
     * paging calls replace one another's handle.
     */
    private Disposable districtInfoDisposable;//获取地市信息Disposable

    /**
     * 上级级联的节点信息
     */
    public void districtRequest(Map<String, String> agent,Map<String, String> headers,
                            Consumer<GetDistricDeviceTreeBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // agent and headers go to getDeviceIpcTree unchanged. The tree result reaches nextResult
        // on the main thread, and a failed request reaches errorConsumerr there instead.
        districtDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceIpcTree(agent, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 请求地区信息
     *
     * @param headers        headers
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void request(Map<String, String> headers,
                        Consumer<DistrictTree> nextResult, Consumer<Throwable> errorConsumerr) {
        // Stores into disposable, which deleteFile also writes.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDistrict(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 请求地区下的设备
     *
     * @param headers        headers
     * @param districtCode   districtCode
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void getDeviceRequest(Map<String, String> headers, String districtCode,
                                 Consumer<DeviceListBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // districtCode is forwarded without any check here, so whatever the caller passes reaches
        // the endpoint as given.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceList(headers, districtCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 获取地区下的nvr
     *
     * @param districtCode   districtCode
     */
    public void getNvrDeviceRequest(Map<String, String> headers, String districtCode,
                                 Consumer<NvrDeviceListBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Has its own field, so a later device or broadcast call does not take over this handle.
        nvrDeviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getNvrDeviceList(headers, districtCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * Fetches one page of district info. The page map is forwarded unchanged, and nothing here
     * remembers which page comes next, so the caller supplies each page's values.
     */
    public void districtinfoPage(Map<String, String> headers,String districtCode,Map<String, Integer> page,
                             Consumer<DistrictinfoBean> nextResult, Consumer<Throwable> errorConsumerr) {
        districtInfoDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDistrictinfo(headers, districtCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }
    /**
     * 分页获取地区下的nvr
     * @param districtCode   districtCode
     */
    public void districtdeviceNvrPage(Map<String, String> headers, String districtCode,Map<String, Integer> page,
                                 Consumer<NvrInfoBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Replaces districtInfoDisposable; if a districtinfoPage request is still pending,
        // interruptHttp can no longer cancel it.
        districtInfoDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDistrictdeviceNvr(headers, districtCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 分页获取nvr下的Ipc
     * @param districtCode   districtCode
     */
    public void dvrNvrIpcInfo(Map<String, String> headers, String districtCode,Map<String, Integer> page,
                                 Consumer<IpcInfoMoreBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Follows the same paging pattern as districtdeviceNvrPage but delivers IpcInfoMoreBean,
        // and it also writes districtInfoDisposable.
        districtInfoDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDvrNvrIpcInfo(headers, districtCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 分页获取地区下的Ipc
     * @param districtCode   districtCode
     */
    public void districtIpcInfo(Map<String, String> headers, String districtCode,Map<String, Integer> page,
                              Consumer<IpcInfoMoreBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Delivers the same result type as dvrNvrIpcInfo from a different endpoint. Both write
        // districtInfoDisposable, so the later call's handle wins.
        districtInfoDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDistrictIpcInfo(headers, districtCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 获取使用终端
     *
     * @param header         header
     * @param channelId      channelId
     * @param nextResult     nextResult
     * @param errorConsumerr errorConsumerr
     */
    public void getTerminalInfo(Map<String, String> header, String channelId, Consumer<TerminalInfo> nextResult, Consumer<Throwable> errorConsumerr) {
        // Writes deviceDisposable, the field shared with the device list and broadcast calls.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getTerminal(header, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }
    /**
     * 申请广播
     *
     * @param agent  代理账号的 header
     * @param header header
     * @param nextResult:回调
     * @param errorConsumerr:错误的回调
     */
    public void broadcastApply(Map<String, String> agent, Map<String, String> header,
                               Consumer<BroadcastApplyBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Sends both the agent header map and the regular header map, and delivers the
        // BroadcastApplyBean on the main thread.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastApply(agent, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 执行广播
     *
     * @param agent  代理账号的 header
     * @param header header
     * @param nextResult:回调
     * @param errorConsumerr:错误的回调
     */
    public void broadcastConfirm(Map<String, String> agent, Map<String, String> header,
                                 Consumer<BroadcastBaseBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Nothing here checks that a broadcastApply succeeded first; the order of apply, confirm
        // and break is left to the caller.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm(agent, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 停止广播
     *
     * @param agent  代理账号的 header
     * @param header header
     * @param nextResult:回调
     * @param errorConsumerr:错误的回调
     */
    public void broadcastBreak(Map<String, String> agent, Map<String, String> header,
                               Consumer<BroadcastBaseBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Stored in deviceDisposable like apply and confirm, so starting a break replaces a
        // pending confirm's handle.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak(agent, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    public void broadcastBreak3_5_1(Map<String, String> headers, Map<String, String> bodys,
                                    Consumer<BroadcastBaseBean.DataBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Unlike broadcastBreak, this takes a header map and a body map and delivers only a
        // BroadcastBaseBean.DataBean to nextResult.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastBreak3_5_1(headers, bodys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    public void broadcastConfirm3_5_1(Map<String, String> header, RequestBody body,
                                      Consumer<BroadcastBaseBean.DataBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Takes a prebuilt okhttp RequestBody, so the caller decides its content type and
        // encoding.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastConfirm3_5_1(header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }

    public void broadcastApply3_5_1(Map<String, String> header, Map<String, String> body,
                                    Consumer<BroadcastApplyBean.DataBean> nextResult, Consumer<Throwable> errorConsumerr) {
        // Delivers a BroadcastApplyBean.DataBean and shares deviceDisposable with the other
        // broadcast calls.
        deviceDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .broadcastApply3_5_1(header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextResult, errorConsumerr);
    }


    /**
     * 删除文件
     *
     * @param fileIds fileIds
     * @param nextResult:回调
     * @param errorConsumerr:错误的回调
     */
    public void deleteFile(String fileIds, Consumer<Response<Void>> nextResult, Consumer<Throwable> errorConsumerr) {
        // observeOn is written before subscribeOn here, but subscribeOn still moves the
        // subscription to io, and results still arrive on the main thread. The Consumer receives
        // Retrofit's Response, so an HTTP error status comes to nextResult and needs an
        // isSuccessful check; errorConsumerr sees failures such as network errors.
        // UserUtils.getUserId() is read at call time.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .deleteFile(UserUtils.getUserId(), fileIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(nextResult, errorConsumerr);
    }

    /**
     * 断开网络请求
     */
    public void interruptHttp() {
        // Disposes disposable, deviceDisposable, nvrDeviceDisposable, districtDisposable and
        // districtInfoDisposable. The
        // null check skips a field whose request was never started, and isDisposed skips one that
        // has already finished or been cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            // Once a request is disposed, neither of its callbacks runs, so the caller waiting on
            // it gets no result and no error.
            disposable.dispose();
        }
        if (deviceDisposable != null && !deviceDisposable.isDisposed()) {
            deviceDisposable.dispose();
        }
        if (nvrDeviceDisposable != null && !nvrDeviceDisposable.isDisposed()) {
            nvrDeviceDisposable.dispose();
        }
        if (districtDisposable != null && !districtDisposable.isDisposed()) {
            districtDisposable.dispose();
        }
        if (districtInfoDisposable != null && !districtInfoDisposable.isDisposed()) {
            districtInfoDisposable.dispose();
        }
    }
}
