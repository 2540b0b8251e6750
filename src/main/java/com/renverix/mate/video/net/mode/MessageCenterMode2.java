/*
 * Wraps the alarm and recognition requests for the message screens. Two methods return cold
 * Observables for the caller to schedule: marking an alarm read and paging device alarms. The
 * others subscribe at once on an io thread and deliver to the given consumers on the Android main
 * thread. Their subscription handles are not stored, so they run until they complete or fail. Each
 * request builds a fresh API store from AppConfig.getIpAddress(), and most pass
 * UserUtils.getToken().
 */
package com.renverix.mate.video.net.mode;

import android.text.TextUtils;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.CarIdentifyBean;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterMode2 {
    public MessageCenterMode2() {
    }

    /**
     * 标记当前消息已读的网络请求
     *
     * @param warnId  报警id
     * @param version 版本资源
     */
    public Observable<BaseBean> markMessageRead(String warnId, String version) {
        // Same order of version checks as in MessageCenterMode. The is3_5_1Version() flag is
        // checked first. After that, version must be non-null, and only the exact "3.0.16" selects
        // updateWarnInfo.
        if (UserUtils.is3_5_1Version()) {
            return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo3_5_1(UserUtils.getToken(), warnId);
        }
        if (version.equals("3.0.16")) {
            return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo(UserUtils.getToken(), warnId);
        }
        return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo2(UserUtils.getToken(), warnId);
    }

    public Observable<WarnInfoBean> getDeviceAlert(String page, String startTime, String endTime, String
            deviceNum, String type, int typeEquals) {
        // Builds the alarm query with a fixed page size of 10, newest alarmTime first.
        // String.valueOf on a null page sends the text "null". startTime and endTime are passed
        // through unchanged, so the caller must supply them in the format the server expects.
        Map<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(page));
        params.put("size", String.valueOf(10));
        params.put("orderDirection", "desc");
        params.put("alarmTimeBegin", startTime);
        params.put("alarmTimeEnd", endTime);
        params.put("orderField", "alarmTime");
        // Optional filters are added only when non-empty, so a null or "" type or deviceNum leaves
        // that key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(type)) {
            params.put("alarmType", type);
        }
        if (!TextUtils.isEmpty(deviceNum)) {
            params.put("deviceNum", deviceNum);
        }
        // Only typeEquals == 1 adds a filter, and then alarmTypeNotIn is the string "1". For
        // example typeEquals 1 yields alarmTypeNotIn=1, while 0 or 2 add nothing.
        if (typeEquals == 1) {
            params.put("alarmTypeNotIn", "" + typeEquals);
        }
        // Returned without subscribing; nothing is sent until the caller subscribes.
        Observable<WarnInfoBean> warnInfo = HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getWarnInfo(UserUtils.getToken(), params);
        return warnInfo;

    }

    /**
     * Posts the query to the face recognition endpoint. The FaceIdentifyBean or the error is
     * delivered on the main thread.
     */
    public void getFaceImage(Map<String, String> params, Consumer<FaceIdentifyBean> success, Consumer<Throwable> error) {
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getFaceImageRecognitionResult(UserUtils.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * Same pattern for vehicle recognition results, delivered as a CarIdentifyBean on the main
     * thread.
     */
    public void vehicleRecognitionResult(Map<String, String> params, Consumer<CarIdentifyBean> success, Consumer<Throwable> error) {
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .vehicleRecognitionResult(UserUtils.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * Requests all-target results for a video. The StructIdentityBean or the error is delivered on
     * the main thread.
     */
    public void allTargetResult(Map<String, String> params, Consumer<StructIdentityBean> success, Consumer<Throwable> error) {
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .videoAllTarget(UserUtils.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    // AI报警消息接口
    public void getAiAlertList(Map<String, String> params, Consumer<StructIdentityBean> success, Consumer<Throwable> error) {
        // Uses the same token and params pattern as the recognition calls and the same result
        // type, StructIdentityBean.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getAiAlertList(UserUtils.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    // 设备云盘中云录和告警图片
    public void getDeviceSpace3_5_1(Map<String, String> params, String deviceId,Consumer<List<DeviceSpaceBean>> success, Consumer<Throwable> error) {
        // Takes the caller's params map as its first argument in place of the token, plus the
        // deviceId. The result is a list of DeviceSpaceBean delivered on the main thread.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace3_5_1(params, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    //获取设备存储空间
    public void getDeviceSpace(Map<String, String> params,String deviceId, Consumer<DeviceSpace> success, Consumer<Throwable> error) {
        // Same argument shape as getDeviceSpace3_5_1, but the result is a single DeviceSpace
        // object.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDeviceSpace(params,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }
}
