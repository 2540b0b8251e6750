/*
 * Declares the app's backend calls as a Retrofit interface; Retrofit builds the implementation at
 * runtime, so these methods carry only routing and parameter annotations. Each method returns a
 * cold RxJava Observable: calling it only prepares the request, and the HTTP call happens when
 * something subscribes, once per subscription. Methods returning a bean emit the converted body
 * and report a non-2xx status through onError, while those wrapped in Response emit for any status
 * and leave checking it to the caller. Methods without a header map add no per-call headers.
 */
package com.renverix.mate.video.net;

import com.google.gson.JsonObject;
import com.renverix.mate.video.net.entity.*;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The backend REST interface returned by HttpClientUtils.createApiStore/getApiService. Each path is
 * the method's own name relative to the base address; a body or part means POST, otherwise GET.
 * Header maps carry Authorization; overloads of one name share its path.
 */
public interface ApiService {

    /**
     * The RequestBody is sent as given, so its media type and encoding come from the caller; the
     * Retrofit converter is not involved.
     */
    @POST("addLabelOrSort")
    Observable<BaseBean> addLabelOrSort(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Identifies the caller by the userId query value instead of headers; a primitive long is
     * always sent, so 0 appears as userId=0, while a null num is left out of the URL.
     */
    @GET("aiDeviceDetail")
    Observable<AiComboDeviceDetailBean> aiDeviceDetail(@Query("userId") long userId, @Query("num") String num);

    @POST("assistSwitch")
    Observable<BaseBean> assistSwitch(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("batchDelete")
    Observable<BaseBean> batchDelete(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Every entry of params becomes a query parameter; Retrofit rejects a null key or value in a
     * QueryMap with an exception instead of skipping it.
     */
    @GET("broadcastApply")
    Observable<BroadcastApplyBean> broadcastApply(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Same parameters as broadcastApply on its own path, but the response is converted straight
     * into the nested DataBean rather than the outer BroadcastApplyBean.
     */
    @GET("broadcastApply3_5_1")
    Observable<BroadcastApplyBean.DataBean> broadcastApply3_5_1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("broadcastBreak")
    Observable<BroadcastBaseBean> broadcastBreak(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("broadcastBreak3_5_1")
    Observable<BroadcastBaseBean.DataBean> broadcastBreak3_5_1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("broadcastConfirm")
    Observable<BroadcastBaseBean> broadcastConfirm(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Unlike broadcastConfirm, which sends its values as GET query parameters, this path takes
     * them as a POST body.
     */
    @POST("broadcastConfirm3_5_1")
    Observable<BroadcastBaseBean.DataBean> broadcastConfirm3_5_1(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Takes no arguments, so the request carries no per-call headers, query values or body.
     */
    @GET("checkEncrypt")
    Observable<EncryptEntity> checkEncrypt();

    @GET("checkPushSetting")
    Observable<BaseBean> checkPushSetting(@HeaderMap Map<String, String> headers, @Query("deviceId") String deviceId, @Query("videoId") String videoId);

    /**
     * The response is parsed into a Gson JsonObject tree rather than a bean, so callers read
     * fields by name and must handle absent keys themselves.
     */
    @GET("checkUpdate")
    Observable<JsonObject> checkUpdate(@QueryMap Map<String, String> params);

    @POST("commitFeedback")
    Observable<BaseBean> commitFeedback(@Body RequestBody body);

    /**
     * Response<Void> discards the body: subscribers see only status and headers, and a non-2xx
     * status still arrives through onNext, not onError.
     */
    @GET("deleteFile")
    Observable<Response<Void>> deleteFile(@Query("userId") long userId, @Query("fileIds") String fileIds);

    @GET("deleteWarnInfo")
    Observable<BaseBean> deleteWarnInfo(@HeaderMap Map<String, String> headers, @Query("alarmInfoId") String alarmInfoId);

    @POST("editSortOrLabel")
    Observable<BaseBean> editSortOrLabel(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("faceCompared")
    Observable<FaceContrastResultBean> faceCompared(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("faceDetect")
    Observable<FaceDetectCountBean> faceDetect(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("findIPCByLabel")
    Observable<DeviceIpcResultBean> findIPCByLabel(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("findIPCByLabel2")
    Observable<SearchList> findIPCByLabel2(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Wrapped in Response so the caller can read the HTTP code and error body; the BaseBean is
     * filled only for a successful status.
     */
    @POST("forgetPassword3_5_1")
    Observable<Response<BaseBean>> forgetPassword3_5_1(@Body RequestBody body);

    @GET("getAIServiceDecice")
    Observable<ServiceDeviceListBean> getAIServiceDecice(@HeaderMap Map<String, String> headers, @Query("serverType") String serverType, @Query("phone") String phone);

    /**
     * BaseEntity is generic, so this declaration alone fixes its payload type as Integer;
     * isAdminAI uses the same wrapper with a map payload.
     */
    @GET("getAITotalNum")
    Observable<BaseEntity<Integer>> getAITotalNum(@Query("userId") long userId, @Query("deviceId") String deviceId);

    @GET("getAiAlertList")
    Observable<StructIdentityBean> getAiAlertList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getAiServiceCount")
    Observable<ServiceCountBean> getAiServiceCount(@HeaderMap Map<String, String> headers, @Query("userCode") String userCode);

    @GET("getBindMobile")
    Observable<BaseBean> getBindMobile(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getCloudFile")
    Observable<CloudFileBean> getCloudFile(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getCloudRecordList3_5_1")
    Observable<RecordList3> getCloudRecordList3_5_1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getCloudStream")
    Observable<CloudStreamBean> getCloudStream(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getDeviceInfo")
    Observable<DeviceInfo> getDeviceInfo(@HeaderMap Map<String, String> headers, @Query("deviceId") String deviceId);

    /**
     * Overload on the getDeviceInfo path with the same response type, sending userId as a query
     * value instead of a header map.
     */
    @GET("getDeviceInfo")
    Observable<DeviceInfo> getDeviceInfo(@Query("userId") long userId, @Query("deviceId") String deviceId);

    @GET("getDeviceIpcInfo")
    Observable<DeviceIpcInfo> getDeviceIpcInfo(@HeaderMap Map<String, String> headers, @Query("deviceNum") String deviceNum);

    @GET("getDeviceIpcTree")
    Observable<GetDistricDeviceTreeBean> getDeviceIpcTree(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getDeviceList")
    Observable<DeviceListBean> getDeviceList(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode);

    @GET("getDeviceSpace")
    Observable<DeviceSpace> getDeviceSpace(@HeaderMap Map<String, String> headers, @Query("deviceId") String deviceId);

    /**
     * The converter must turn the body into a List of DeviceSpaceBean; a body it cannot map that
     * way fails conversion and ends the stream in onError.
     */
    @GET("getDeviceSpace3_5_1")
    Observable<List<DeviceSpaceBean>> getDeviceSpace3_5_1(@HeaderMap Map<String, String> headers, @Query("deviceNum") String deviceNum);

    /**
     * Only the header map is sent; the whole result arrives as one DistrictTree.
     */
    @GET("getDistrict")
    Observable<DistrictTree> getDistrict(@HeaderMap Map<String, String> headers);

    /**
     * districtCode travels as its own query value while page adds further entries; Integer values
     * are converted to strings, and a null value is rejected like any QueryMap null.
     */
    @GET("getDistrictDvrAndNvr")
    Observable<NvrInfoBean> getDistrictDvrAndNvr(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getDistrictIpcInfo")
    Observable<IpcInfoMoreBean> getDistrictIpcInfo(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getDistrictdeviceNvr")
    Observable<NvrInfoBean> getDistrictdeviceNvr(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getDistrictinfo")
    Observable<DistrictinfoBean> getDistrictinfo(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    /**
     * Response<ResponseBody> hands back the raw body without conversion; the caller must read or
     * close it, since it holds the underlying connection.
     */
    @GET("getDownloadPath")
    Observable<Response<ResponseBody>> getDownloadPath(@Query("userId") long userId, @Query("audioFilePath") String audioFilePath);

    @GET("getDvrNvrIpcInfo")
    Observable<IpcInfoMoreBean> getDvrNvrIpcInfo(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getEquipmentPackageInformation")
    Observable<DeviceComboBean> getEquipmentPackageInformation(@HeaderMap Map<String, String> headers, @Query("equipmentNexus") String equipmentNexus);

    @GET("getFaceImageRecognitionResult")
    Observable<FaceIdentifyBean> getFaceImageRecognitionResult(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getLabelOrSortByUser")
    Observable<DeviceIpcLabelInfoResultBean> getLabelOrSortByUser(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getListAndCountByParentCode")
    Observable<SysDistrictInfoBean> getListAndCountByParentCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getLocalRecordList")
    Observable<RecordList3> getLocalRecordList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getLocalRecordPlay")
    Observable<LocalRecordPlay> getLocalRecordPlay(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getLocalRecordPlay3_5_1")
    Observable<LocalRecordPlay.DataBean> getLocalRecordPlay3_5_1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getLocalVideoInfo")
    Observable<LocalVideoInfo> getLocalVideoInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @POST("getMessageCode")
    Observable<MessageCodeBean> getMessageCode(@Body RequestBody body);

    /**
     * Combines the fixed phone query value with whatever params holds; if params also has a phone
     * key, both values are sent.
     */
    @GET("getMobileCode")
    Observable<MobileCodeBean> getMobileCode(@Query("phone") String phone, @QueryMap Map<String, String> params);

    @GET("getMobileCode3_5_1")
    Observable<MobileCodeBean2> getMobileCode3_5_1(@QueryMap Map<String, String> params);

    @GET("getMyversion")
    Observable<MyVersionBean> getMyversion(@QueryMap Map<String, String> params);

    @POST("getNewToken2")
    Observable<GetTokenBean> getNewToken2(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("getNvrDeviceList")
    Observable<NvrDeviceListBean> getNvrDeviceList(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode);

    @GET("getPlatform")
    Observable<PlatformBean> getPlatform(@HeaderMap Map<String, String> headers);

    /**
     * Header values here are Objects; Retrofit converts each to a string, so non-String values
     * such as numbers are accepted.
     */
    @GET("getQuestion")
    Observable<QuestionBean> getQuestion(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, String> params);

    @GET("getQuestion2")
    Observable<QuestionBean> getQuestion2(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, String> params);

    @GET("getQuickLogin")
    Observable<PhoneUserInfoBean> getQuickLogin(@Query("loginToken") String loginToken);

    @GET("getRecordList")
    Observable<RecordList3> getRecordList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getRolePerssion")
    Observable<UserRolePerssiomBean> getRolePerssion(@HeaderMap Map<String, String> headers);

    @GET("getRootSysDistrictCode")
    Observable<BaseBean> getRootSysDistrictCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getServiceByDeviceNumber")
    Observable<ServiceDeviceDetailBean> getServiceByDeviceNumber(@HeaderMap Map<String, String> headers, @Query("deviceNumbers") String deviceNumbers);

    @POST("getShareCode")
    Observable<ShareCodeDetailBean> getShareCode(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("getStreamUrl")
    Observable<StreamUrlBean> getStreamUrl(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @POST("getStreamUrl3_5_1")
    Observable<StreamUrlBean.DataBean> getStreamUrl3_5_1(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("getSuggestInfo")
    Observable<SuggestBean> getSuggestInfo(@HeaderMap Map<String, String> headers);

    @GET("getSysDistrictIpcInfo")
    Observable<IpcInfoMoreBean> getSysDistrictIpcInfo(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getSysDvrNvrIpcInfo")
    Observable<IpcInfoMoreBean> getSysDvrNvrIpcInfo(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getSysDvrNvrIpcInfoNew")
    Observable<IpcInfoMoreBean> getSysDvrNvrIpcInfoNew(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @QueryMap Map<String, Integer> page);

    @GET("getTearDown")
    Observable<TearDownInfo> getTearDown(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Same parameters as getTearDown, but Response<Void> keeps only the status, so no returned
     * data can be read.
     */
    @GET("getTearDown3_5_1")
    Observable<Response<Void>> getTearDown3_5_1(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("getTerminal")
    Observable<TerminalInfo> getTerminal(@HeaderMap Map<String, String> headers, @Query("id") String id);

    /**
     * Overload on the same path that appends arbitrary query entries after id; a null id is
     * omitted, whereas a null map value throws.
     */
    @GET("getTerminal")
    Observable<TerminalInfo> getTerminal(@HeaderMap Map<String, String> headers, @Query("id") String id, @QueryMap Map<String, String> params);

    @GET("getUnReadMessage")
    Observable<BaseBean> getUnReadMessage(@HeaderMap Map<String, String> headers, @Query("userCode") String userCode);

    @GET("getUserInfo")
    Observable<UserInfoBean2> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * Same path as the single-argument getUserInfo but a different response type: adding userCode
     * changes which bean the body is converted into.
     */
    @GET("getUserInfo")
    Observable<UserInfoBean> getUserInfo(@HeaderMap Map<String, String> headers, @Query("userCode") String userCode);

    @GET("getUserInfo3_5_1")
    Observable<UserInfoBean.DataBean> getUserInfo3_5_1(@HeaderMap Map<String, String> headers, @Query("userCode") String userCode);

    @GET("getUserRoler")
    Observable<UserRolerInfoBean> getUserRoler(@HeaderMap Map<String, String> headers, @Query("id") String id);

    /**
     * The body is converted into a List of UserRolerInfoBean2; an empty list is emitted normally,
     * not as an error.
     */
    @GET("getUserRoler2")
    Observable<List<UserRolerInfoBean2>> getUserRoler2(@HeaderMap Map<String, String> headers);

    @GET("getVerificationCode3_5_1")
    Observable<MobileCodeBean3> getVerificationCode3_5_1(@Query("sessionId") String sessionId);

    @GET("getWarnInfo")
    Observable<WarnInfoBean> getWarnInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * type is a primitive int, so it is always sent, for example type=0.
     */
    @GET("imageLibraryList")
    Observable<LibraryTypeBean> imageLibraryList(@HeaderMap Map<String, String> headers, @Query("type") int type);

    /**
     * Three separate query values; any that is null is left out of the URL rather than sent empty.
     */
    @GET("irisAndFocus")
    Observable<BaseBean> irisAndFocus(@HeaderMap Map<String, String> headers, @Query("deviceNum") String deviceNum, @Query("command") String command, @Query("speed") String speed);

    /**
     * The payload is a map from string keys to Boolean inside BaseEntity; a missing key yields
     * null from get, not false, so unboxing it directly throws.
     */
    @GET("isAdminAI")
    Observable<BaseEntity<Map<String, Boolean>>> isAdminAI(@HeaderMap Map<String, String> headers);

    @GET("isAdminAI_3_5_1")
    Observable<BaseEntity<Map<String, Boolean>>> isAdminAI_3_5_1(@HeaderMap Map<String, String> headers);

    @POST("liveSendMessage")
    Observable<BaseBean> liveSendMessage(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("localVideoControl")
    Observable<BaseBean> localVideoControl(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * logout and logout3_5_1 differ only in path; both send just the header map.
     */
    @GET("logout")
    Observable<BaseBean> logout(@HeaderMap Map<String, String> headers);

    @GET("logout3_5_1")
    Observable<BaseBean> logout3_5_1(@HeaderMap Map<String, String> headers);

    @POST("mirrorControl")
    Observable<BaseBean> mirrorControl(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("phoneBinding3_5_1")
    Observable<Response<BaseBean>> phoneBinding3_5_1(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("postPhoneLogin")
    Observable<PhoneUserInfoBean> postPhoneLogin(@Body RequestBody body);

    @POST("postPhoneToken")
    Observable<PhoneTokenBean> postPhoneToken(@Body RequestBody body);

    @POST("postQuickLoginToken")
    Observable<PhoneTokenBean> postQuickLoginToken(@Body RequestBody body);

    /**
     * Multipart request: each PartMap entry becomes one part named by its key, and each
     * RequestBody supplies that part's content type.
     */
    @Multipart
    @POST("postSuggestInfo")
    Observable<SuggestUpdateBean> postSuggestInfo(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    @GET("ptzControl")
    Observable<BaseBean> ptzControl(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Same deviceId and videoId query pair as checkPushSetting, on its own path.
     */
    @GET("pushSwitch")
    Observable<BaseBean> pushSwitch(@HeaderMap Map<String, String> headers, @Query("deviceId") String deviceId, @Query("videoId") String videoId);

    @POST("queryISUPSet")
    Observable<WaterMarkSetInfo> queryISUPSet(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("reStartDevice")
    Observable<BaseBean> reStartDevice(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Wrapped in Response, so every emission needs its status checked; a non-2xx reply does not
     * reach onError.
     */
    @POST("scan")
    Observable<Response<BaseBean>> scan(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("scanConfirmOrCancel")
    Observable<Response<BaseBean>> scanConfirmOrCancel(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @GET("searchDevice")
    Observable<SearchList> searchDevice(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET("searchDevice2")
    Observable<SearchList2> searchDevice2(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Bean bodies such as PerceptionBean are serialized by the converter set on the Retrofit
     * instance, unlike RequestBody bodies, which are sent untouched.
     */
    @POST("sendPerceptionBeans")
    Observable<BaseBean> sendPerceptionBeans(@HeaderMap Map<String, String> headers, @Body PerceptionBean body);

    @POST("setISUPConfig")
    Observable<BaseBean> setISUPConfig(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * The body type is ShareCodeDetailBean.DataBean, the nested type of the getShareCode response,
     * serialized by the converter.
     */
    @POST("shareCodeBind")
    Observable<ShareCodeBindResultBean> shareCodeBind(@HeaderMap Map<String, String> headers, @Body ShareCodeDetailBean.DataBean body);

    /**
     * current is an int and always sent, while size is a String and is dropped from the URL when
     * null.
     */
    @GET("smartIPCPage")
    Observable<IpcInfoMoreBean> smartIPCPage(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @Query("current") int current, @Query("size") String size);

    @GET("smartNodePage")
    Observable<DistrictinfoBean> smartNodePage(@HeaderMap Map<String, String> headers, @Query("districtCode") String districtCode, @Query("nodeType") String nodeType, @Query("current") int current, @Query("size") String size);

    /**
     * startTerminal, stopTerminal and stopTerminal2 all post a StartTalkBody serialized by the
     * converter and differ only in path.
     */
    @POST("startTerminal")
    Observable<BaseBean> startTerminal(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    @POST("stopTerminal")
    Observable<BaseBean> stopTerminal(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    @POST("stopTerminal2")
    Observable<BaseBean> stopTerminal2(@HeaderMap Map<String, String> headers, @Body StartTalkBody body);

    /**
     * updateDeviceInfo, updateDeviceInfo2 and updateNvrDeviceInfo post the same DataBean body type
     * to three different paths.
     */
    @POST("updateDeviceInfo")
    Observable<BaseBean> updateDeviceInfo(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    @POST("updateDeviceInfo2")
    Observable<BaseBean> updateDeviceInfo2(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    @POST("updateDeviceName")
    Observable<UpdateDevNameBean> updateDeviceName(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("updateLowPassword")
    Observable<BaseBean> updateLowPassword(@HeaderMap Map<String, String> headers, @Body UpdatePwdBean body);

    /**
     * Same UpdatePwdBean body as updateLowPassword, but wrapped in Response so a non-2xx status
     * reaches onNext with an error body to read.
     */
    @POST("updateLowPassword3_5_1")
    Observable<Response<BaseBean>> updateLowPassword3_5_1(@HeaderMap Map<String, String> headers, @Body UpdatePwdBean body);

    @POST("updateNvrDeviceInfo")
    Observable<BaseBean> updateNvrDeviceInfo(@HeaderMap Map<String, String> headers, @Body DeviceListBean.DataBean body);

    @POST("updatePasswordNoOldPassword3_5_1")
    Observable<Response<BaseBean>> updatePasswordNoOldPassword3_5_1(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("updateUserInfo")
    Observable<BaseBean> updateUserInfo(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST("updateUserInfo2")
    Observable<BaseBean> updateUserInfo2(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Mixes a query value with a POST body: timestamp goes into the URL and the RequestBody into
     * the body.
     */
    @POST("updateUserInfo3_5_1")
    Observable<Response<BaseBean>> updateUserInfo3_5_1(@HeaderMap Map<String, String> headers, @Query("timestamp") String timestamp, @Body RequestBody body);

    /**
     * updateWarnInfo, updateWarnInfo2 and updateWarnInfo3_5_1 share identical parameters and
     * response type; only the path differs.
     */
    @GET("updateWarnInfo")
    Observable<BaseBean> updateWarnInfo(@HeaderMap Map<String, String> headers, @Query("alarmInfoId") String alarmInfoId);

    @GET("updateWarnInfo2")
    Observable<BaseBean> updateWarnInfo2(@HeaderMap Map<String, String> headers, @Query("alarmInfoId") String alarmInfoId);

    @GET("updateWarnInfo3_5_1")
    Observable<BaseBean> updateWarnInfo3_5_1(@HeaderMap Map<String, String> headers, @Query("alarmInfoId") String alarmInfoId);

    /**
     * userId goes into the URL while the RequestBody is posted; the reply is converted into a
     * plain String-to-String map rather than a bean.
     */
    @POST("uploadBroadcastTTSFile")
    Observable<Map<String, String>> uploadBroadcastTTSFile(@Query("userId") long userId, @Body RequestBody body);

    @GET("vehicleRecognitionResult")
    Observable<CarIdentifyBean> vehicleRecognitionResult(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Converts its response into the same StructIdentityBean type as getAiAlertList.
     */
    @GET("videoAllTarget")
    Observable<StructIdentityBean> videoAllTarget(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);
}
