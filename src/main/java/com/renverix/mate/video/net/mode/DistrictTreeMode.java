/*
 * Wraps district tree, gateway, NVR/DVR, IPC, search, permission, unread-message and AI service
 * count requests as calls that report back through callbacks. Each method looks up the API service
 * for the address AppConfig returns at that moment. It runs the request on the RxJava IO scheduler
 * and delivers the parsed bean or the error to the caller's consumers on the Android main thread.
 * Subscriptions are spread over five Disposable fields, with several methods sharing one field, so
 * interruptHttp can cancel at most one pending request per field.
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.DistrictTree;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrDeviceListBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.SearchList2;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.renverix.mate.video.net.entity.SysDistrictInfoBean;
import com.renverix.mate.video.net.entity.UserRolePerssiomBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DistrictTreeMode{

    /**
     * Shared by request, getAIServiceCount, getRolePerssion, getUnReadMessage, getSmartNode,
     * getSmartIPC and searchRequest; each call overwrites it, so only the latest of these seven
     * can be cancelled by interruptHttp.
     */
    private Disposable disposable;
    /**
     * Written only by getDeviceRequest.
     */
    private Disposable deviceDisposable;
    /**
     * Written only by getNvrDeviceRequest.
     */
    private Disposable nvrDeviceDisposable;
    /**
     * Written only by districtRequest.
     */
    private Disposable districtDisposable;
    /**
     * Shared by the nine district listing methods from districtinfoPage down to
     * getSysDvrNvrIpcInfo; a new listing call replaces the handle of any earlier one still
     * pending.
     */
    private Disposable districtInfoDisposable;

    //获取固定树节点
    public void districtRequest(Map<String, String> headerMap, Map<String, String> map, Consumer<GetDistricDeviceTreeBean> consumer, Consumer<Throwable> throwable){
        // districtDisposable is written only here, so interruptHttp cancels this tree request
        // independently of the listing calls that share districtInfoDisposable.
        districtDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDeviceIpcTree(headerMap,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //查询树节点
    public void request(Map<String, String> headerMap, Consumer<DistrictTree> consumer, Consumer<Throwable> throwable){
        // Takes only headers, with no district code or paging, and parses the reply as
        // DistrictTree rather than the device tree bean of districtRequest.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDistrict(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //获取 点击设备网关 返回数据
    public void getDeviceRequest(Map<String, String> headerMap,String equipment_nexus, Consumer<DeviceListBean> consumer, Consumer<Throwable> throwable) {
        // equipment_nexus selects the gateway whose devices are listed; a second call before the
        // first finishes replaces deviceDisposable, and the earlier request can then no longer be
        // cancelled through this class.
        deviceDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDeviceList(headerMap,equipment_nexus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //获取 点击设备网关 返回数据
    public void getNvrDeviceRequest(Map<String, String> headerMap,String equipment_nexus, Consumer<NvrDeviceListBean> consumer, Consumer<Throwable> throwable) {
        // Same shape as getDeviceRequest but calls the NVR listing and keeps its handle in its own
        // field, so both gateway lists can be pending and cancelled side by side.
        nvrDeviceDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getNvrDeviceList(headerMap,equipment_nexus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //请求区域下摄像机 网关 列表
    public void districtinfoPage(Map<String, String> headerMap,String district_code,Map<String,Integer> pageParams, Consumer<DistrictinfoBean> consumer, Consumer<Throwable> throwable) {
        // pageParams carries integer paging values and is passed through untouched; this class
        // checks no bounds, so page numbers and sizes are whatever the caller put in.
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDistrictinfo(headerMap,district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //请求区域下摄像机 网关 列表
    public void districtdeviceNvrPage(Map<String, String> headerMap,String sys_district_code,Map<String,Integer> pageParams, Consumer<NvrInfoBean> consumer, Consumer<Throwable> throwable) {
        // Although it sits next to districtinfoPage, it keys the district by sys_district_code and
        // parses the reply as NvrInfoBean.
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDistrictdeviceNvr(headerMap,sys_district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * Delivers IpcInfoMoreBean like districtIpcInfo, getSysDistrictIpcInfo and
     * getSysDvrNvrIpcInfo, so one consumer type serves all four; they differ only in which API
     * method is called.
     */
    public void dvrNvrIpcInfo(Map<String, String> headerMap,String district_code,Map<String,Integer> pageParams, Consumer<IpcInfoMoreBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDvrNvrIpcInfo(headerMap,district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //获取区域ipc
    public void districtIpcInfo(Map<String, String> headerMap,String sys_district_code,Map<String,Integer> pageParams, Consumer<IpcInfoMoreBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDistrictIpcInfo(headerMap,sys_district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * attributes is a String map rather than integer paging, and the reply is the generic
     * BaseBean, so any result the caller needs has to be taken from that bean.
     */
    public void getRootSysDistrictCode(Map<String, String> headerMap,Map<String,String> attributes, Consumer<BaseBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getRootSysDistrictCode(headerMap,attributes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * Takes the same String attribute map as getRootSysDistrictCode; the reply is typed as
     * SysDistrictInfoBean.
     */
    public void getListAndCountByParentCode(Map<String, String> headerMap,Map<String,String> attributes, Consumer<SysDistrictInfoBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getListAndCountByParentCode(headerMap,attributes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * Starting this while another district listing such as districtIpcInfo is still running
     * overwrites the shared handle, leaving the earlier request outside interruptHttp's reach.
     */
    public void getDistrictDvrAndNvr(Map<String, String> headerMap,String district_code,Map<String,Integer> pageParams, Consumer<NvrInfoBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getDistrictDvrAndNvr(headerMap,district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void getSysDistrictIpcInfo(Map<String, String> headerMap,String district_code,Map<String,Integer> pageParams, Consumer<IpcInfoMoreBean> consumer, Consumer<Throwable> throwable) {
        districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getSysDistrictIpcInfo(headerMap,district_code,pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * Only a compareVersions result of exactly 1 takes getSysDvrNvrIpcInfoNew; any other result
     * falls back to getSysDvrNvrIpcInfo. The saved "version" string is read from SPUtils at each
     * call, so a newly stored version changes the choice on the next request. Both branches use
     * the same field and consumer type.
     */
    public void getSysDvrNvrIpcInfo(Map<String, String> headerMap,String district_code,Map<String,Integer> pageParams, Consumer<IpcInfoMoreBean> consumer, Consumer<Throwable> throwable) {
        //按保存的版本号与3.0.20的比较结果选择接口
        if(UserUtils.compareVersions(SPUtils.getInstance().getString("version"),"3.0.20") == 1){
            districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                    .getSysDvrNvrIpcInfoNew(headerMap,district_code,pageParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        }else {
            districtInfoDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                    .getSysDvrNvrIpcInfo(headerMap,district_code,pageParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        }
    }

    /**
     * Same AI service count endpoint as FaceIdentifyModel.getAIServiceCount, but here the handle
     * goes into the shared disposable field instead of a composite.
     */
    public void getAIServiceCount(Map<String, String> headerMap,String user_code, Consumer<ServiceCountBean> consumer, Consumer<Throwable> throwable) {
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getAiServiceCount(headerMap,user_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //获取人员权限
    public void getRolePerssion(Map<String, String> headerMap, Consumer<UserRolePerssiomBean> consumer, Consumer<Throwable> throwable){
        // Headers are the only input; the reply is parsed as UserRolePerssiomBean.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getRolePerssion(headerMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //获取未读消息
    public void getUnReadMessage(Map<String, String> headerParams, String userCode, Consumer<BaseBean> consumer, Consumer<Throwable> throwable){
        // Whatever the caller needs is read out of the generic BaseBean returned here.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getUnReadMessage(headerParams,userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //智能节点
    public void getSmartNode(String userToken,String nodeType,int pageNo, Consumer<DistrictinfoBean> consumer, Consumer<Throwable> throwable){
        // Two tokens are sent: the session token from UserUtils first and the userToken argument
        // second. The trailing argument is the fixed string "20000", so only nodeType and pageNo
        // vary between calls.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .smartNodePage(UserUtils.getUserToken(), userToken, nodeType,
                        pageNo,"20000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //智能ipc
    public void getSmartIPC(String userToken,int pageNo, Consumer<IpcInfoMoreBean> consumer, Consumer<Throwable> throwable){
        // Same token pair and fixed "20000" argument as getSmartNode, without a node type; the
        // reply is parsed as IpcInfoMoreBean.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .smartIPCPage(UserUtils.getUserToken(), userToken,
                        pageNo,"20000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //根据设备编码或名称，模糊查询返回设备详情信息列表：搜索
    public void searchRequest(Map<String, String> headerParams, Map<String, String> paramMap, Consumer<SearchList2> consumer, Consumer<Throwable> throwable){
        // A new search started while an older one is pending only replaces the handle; the older
        // request is not cancelled, and its result may still reach its own consumer after the
        // newer one.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .searchDevice2(headerParams,paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * Disposes the last subscription stored in each of the five fields and skips fields still null
     * because their methods were never called. Disposed requests call neither consumer nor
     * throwable. The model stays usable because each later call stores a fresh subscription.
     */
    public void interruptHttp(){
        if (disposable != null && !disposable.isDisposed()) {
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
