/*
 * Covers sign-in related calls: user info, token refresh, version check, verification code, phone
 * login and token, quick login, platform notices and the admin check, plus building an operation
 * record bean. Requests whose body is a map serialize it to JSON with Gson and send it as
 * application/json; the others pass maps or tokens straight to the API service. Every request runs
 * on the IO scheduler and calls back on the main thread. Its subscription is stored in one of four
 * Disposable fields, which interruptHttp disposes together.
 */
package com.renverix.mate.video.net.mode;

import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.MessageCodeBean;
import com.renverix.mate.video.net.entity.MyVersionBean;
import com.renverix.mate.video.net.entity.PerceptionBean;
import com.renverix.mate.video.net.entity.PhoneTokenBean;
import com.renverix.mate.video.net.entity.PhoneUserInfoBean;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserInfoBean2;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginMode {
    /**
     * disposableGetAddress holds getUserInfo, and disposableGetCode holds getPlatform.
     * disposableGetInfo holds getUserInfoRequest, queryUserInfo, getMessageCode and
     * postPhoneUserInfo, and disposable holds the rest. Within a shared field each call replaces
     * the handle, so only the latest call of that group can be cancelled.
     */
    private Disposable disposable, disposableGetAddress, disposableGetCode, disposableGetInfo;

    public void getUserInfo(Consumer<UserInfoBean2> consumer, Consumer<Throwable> throwable) {
        // Authenticates with the stored session token and sends no user code, unlike
        // getUserInfoRequest.
        disposableGetAddress = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getUserInfo(UserUtils.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void sendPerceptionBeans(String userName, Integer userId, String requestIp, String city,Integer operationType, String startTime,String completionTime, Integer duration, String status, Consumer<BaseBean> consumer, Consumer<Throwable> throwable) {
        List<PerceptionBean> list = new ArrayList<>();
        PerceptionBean perceptionBean = new PerceptionBean();
        perceptionBean.setUserName(userName);
        perceptionBean.setUserId(userId);
        // clientType is fixed at 1 for every record; callers cannot set it.
        perceptionBean.setClientType(1);
        perceptionBean.setRequestIp(requestIp);
        perceptionBean.setCity(city);
        perceptionBean.setOperationType(operationType);
        perceptionBean.setStartTime(startTime);
        perceptionBean.setCompletionTime(completionTime);
        // String concatenation turns duration into text, so 1500 becomes "1500", and a null
        // duration becomes the text "null" instead of throwing.
        perceptionBean.setDuration("" + duration);
        perceptionBean.setExecutionResult(status);

        list.add(perceptionBean);
    }

    public void getNewTokenRequest(Map<String, String> headersMap, Map<String, String> mapBody, Consumer<GetTokenBean> consumer, Consumer<Throwable> throwable) {
        // Gson writes the map as a flat JSON object, e.g. {"a":"1","b":"2"}, with entries in the
        // map's own iteration order.
        String jsonBody = new Gson().toJson(mapBody);
        // The same JSON body construction is repeated in getMessageCode, postPhoneUserInfo,
        // postPhoneToken and postQuickLoginToken.
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        // headersMap travels alongside the JSON body, so this call can carry headers that the
        // other JSON posts here do not send.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress()).getNewToken2(headersMap, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * 最新版本检测
     */
    public void getMyversion(Map<String, String> map, Consumer<MyVersionBean> consumer, Consumer<Throwable> throwable) {
        // When the configured address is null or empty, no request is made and neither consumer
        // nor throwable is called, so the caller gets no callback at all and disposable keeps its
        // previous value.
        if (!StringUtils.isEmpty(AppConfig.getIpAddress())) {
            disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                    .getMyversion(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoRequest(Map<String, String> map, String userCode, Consumer<UserInfoBean> consumer, Consumer<Throwable> throwable) {
        // Sends the header map and userCode; the reply is the full UserInfoBean wrapper.
        disposableGetInfo = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getUserInfo(map, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void queryUserInfo(Map<String, String> map, String userCode, Consumer<UserInfoBean.DataBean> consumer, Consumer<Throwable> throwable) {
        // Targets getUserInfo3_5_1 and parses the reply straight into UserInfoBean.DataBean, so
        // callers get the inner data object with no wrapper to unpack.
        disposableGetInfo = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getUserInfo3_5_1(map, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    /**
     * 获取验证码
     */
    public void getMessageCode(Map<String, String> map, Consumer<MessageCodeBean> consumer, Consumer<Throwable> throwable) {
        String jsonBody = new Gson().toJson(map);
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        // No header map or token is sent; the JSON body is the only input.
        disposableGetInfo = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getMessageCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }


    public void postPhoneUserInfo(Map<String, String> map, Consumer<PhoneUserInfoBean> consumer, Consumer<Throwable> throwable) {
        String jsonBody = new Gson().toJson(map);
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        // Like getMessageCode it sends only the JSON body, and it shares disposableGetInfo, so
        // starting it replaces the handle of a pending code request.
        disposableGetInfo = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .postPhoneLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //手机Token获取
    public void postPhoneToken(Map<String, String> map, Consumer<PhoneTokenBean> consumer, Consumer<Throwable> throwable) {
        String jsonBody = new Gson().toJson(map);
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        // The reply is a PhoneTokenBean, the same type postQuickLoginToken returns.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .postPhoneToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //免密登录
    public void getQuickLogin(String loginToken, Consumer<PhoneUserInfoBean> consumer, Consumer<Throwable> throwable) {
        // loginToken is passed as is, with no JSON wrapping and no session headers.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getQuickLogin(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //快捷免密登录 轻量级Token
    public void postQuickLoginToken(Map<String, String> map, Consumer<PhoneTokenBean> consumer, Consumer<Throwable> throwable) {
        String jsonBody = new Gson().toJson(map);
        RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        // Same body construction and reply type as postPhoneToken, but a different endpoint.
        disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .postQuickLoginToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //平台公告
    public void getPlatform(Consumer<PlatformBean> consumer, Consumer<Throwable> throwable) {
        // Headers come from UserUtils.getHeaders() at call time, so the caller supplies none.
        disposableGetCode = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getPlatform(UserUtils.getHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    //查询是否是运营管理员
    public void queryRoler(Consumer<BaseEntity<Map<String, Boolean>>> consumer, Consumer<Throwable> throwable) {
        // isAdvancedVersion is checked at each call; both branches deliver the same
        // BaseEntity<Map<String, Boolean>> type to one consumer, so callback code does not depend
        // on which endpoint answered.
        if (UserUtils.isAdvancedVersion()) {
            disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                    .isAdminAI_3_5_1(UserUtils.getUserToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        } else {
            disposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                    .isAdminAI(UserUtils.getUserToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable);
        }
    }

    /**
     * Disposes the latest handle in each of the four fields and skips fields never set; requests
     * whose handle was already replaced in a shared field are not reached. Disposed requests
     * invoke neither callback.
     */
    public void interruptHttp() {
        if (disposableGetAddress != null && !disposableGetAddress.isDisposed()) {
            disposableGetAddress.dispose();
        }
        if (disposableGetCode != null && !disposableGetCode.isDisposed()) {
            disposableGetCode.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposableGetInfo != null && !disposableGetInfo.isDisposed()) {
            disposableGetInfo.dispose();
        }
    }
}
