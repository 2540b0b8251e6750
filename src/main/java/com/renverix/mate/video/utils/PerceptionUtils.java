/*
 * Builds timing records for operations and sends them to the server, one request per record.
 * Unsent records are kept in SPUtils under "percept" as a JSON list. A caller marks the start with
 * markStart or setStartTime, then calls reportOperation or reportAppOperation. These stamp the
 * completion time, fill in user, IP and city data, and send at once. cacheOperation instead
 * appends a record carrying its own start time, without user or city data. sendCachedPerceptions
 * later fills those in, clears the list, sends each record and puts failed ones back. Results
 * arrive asynchronously on the main thread.
 */
package com.renverix.mate.video.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.PerceptionBean;
import com.renverix.mate.video.net.entity.PerceptionWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PerceptionUtils {

    public static final Integer OPERATION_TYPE_1 = 1;
    public static final Integer OPERATION_TYPE_2 = 2;
    public static final Integer OPERATION_TYPE_3 = 3;
    public static final Integer OPERATION_TYPE_4 = 4;
    public static final Integer OPERATION_TYPE_5 = 5;
    public static final Integer OPERATION_TYPE_6 = 6;
    /**
     * Set by markStart or setStartTime and read by both report methods. If neither is called first
     * it stays 0, so the record's start is the epoch and its duration is the whole current time in
     * seconds.
     */
    private long startTime;
    /**
     * Overwritten by every report and cacheOperation call, so it only ever holds the time of the
     * last record built.
     */
    private long completionTime;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * 标注接口请求开始时间
     */
    public void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 上报感知数据
     *
     * @param operationType 操作模块
     * @param executeResult 执行结果
     */
    public void reportOperation(Integer operationType, String executeResult) {
        // Completion is stamped on entry, so the duration runs from the marked start to this call,
        // not to the send.
        this.completionTime = System.currentTimeMillis();
        List<PerceptionBean> perceptionBeans = new ArrayList<>();
        PerceptionBean perceptionBean = new PerceptionBean();
        perceptionBean.setUserName(UserUtils.getUserName());
        // The user id is narrowed to int, so values beyond the int range wrap.
        perceptionBean.setUserId((int) UserUtils.getUserId());
        perceptionBean.setClientType(1);
        // true requests an IPv4 address.
        perceptionBean.setRequestIp(NetworkUtils.getIPAddress(true));
        // The city comes from the name stored under "cyit", mapped to a code by cityCode.
        perceptionBean.setCity(cityCode(SPUtils.getInstance().getString("cyit")));
        perceptionBean.setOperationType(operationType);
        // Times are formatted in the device's default time zone with millisecond precision.
        perceptionBean.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(this.startTime).trim());
        perceptionBean.setCompletionTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(this.completionTime).trim());
        // The duration is the absolute difference in seconds with a fraction. For example, start
        // 1000 ms and completion 3250 ms give "2.25".
        perceptionBean.setDuration(this.getTimeDifferenceInSeconds(this.completionTime, this.startTime) + "");
        perceptionBean.setExecutionResult(executeResult);
        perceptionBeans.add(perceptionBean);

        sendPerceptions(perceptionBeans);
    }

    /**
     * 上报感知数据
     *
     * @param operationType 操作模块
     * @param executeResult 执行结果
     */
    public void reportAppOperation(Integer operationType, String executeResult) {
        this.completionTime = System.currentTimeMillis();
        List<PerceptionBean> perceptionBeans = new ArrayList<>();
        PerceptionBean perceptionBean = new PerceptionBean();
        perceptionBean.setUserName(UserUtils.getUserName());
        perceptionBean.setUserId((int) UserUtils.getUserId());
        perceptionBean.setClientType(1);
        perceptionBean.setRequestIp(NetworkUtils.getIPAddress(true));
        // Unlike reportOperation, the city is looked up from App.getToken(); any value that is not
        // one of the listed names maps to "000000".
        perceptionBean.setCity(cityCode(App.getToken()));
        perceptionBean.setOperationType(operationType);
        perceptionBean.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(this.startTime).trim());
        perceptionBean.setCompletionTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(this.completionTime).trim());
        perceptionBean.setDuration(this.getTimeDifferenceInSeconds(this.completionTime, this.startTime) + "");
        perceptionBean.setExecutionResult(executeResult);
        perceptionBeans.add(perceptionBean);
        sendPerceptions(perceptionBeans);
    }

    public void sendPerceptions(List<PerceptionBean> list) {
        // list.get(0) throws on an empty list, so callers must pass at least one record.
        Log.e("PerceptionUtils", "sendPerception: " + list.get(0).toString(), null);
        String json = new Gson().toJson(list, new TypeToken<List<PerceptionBean>>() {
        }.getType());
        RequestBody.create(JSON_MEDIA_TYPE, json);
        PerceptionWrapper perceptionWrapper = new PerceptionWrapper();
        perceptionWrapper.setWrapper(list);
        // One request and one subscription per record. A failed send here is only logged and is
        // not put back in the stored list, unlike in sendCachedPerceptions.
        for (PerceptionBean perception : list) {
            // The request runs on the io scheduler and both callbacks run on the main thread.
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .sendPerceptionBeans(UserUtils.getToken(), perception)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        onSendSuccess(bean);
                    }, throwable -> {
                        onSendFailure(throwable);
                    });
        }
    }

    //感知发送成功
    private static void onSendSuccess(BaseBean bean) throws Exception {
        Log.e("TAG", "sendPerception:success ===============================", null);
    }

    //感知发送失败
    private static void onSendFailure(Throwable e) throws Exception {
        Log.e("TAG", "sendPerception:Fail ===============================" + e.getMessage(), null);

    }

    /**
     * Maps a listed city name to a six-digit code. Null or empty input gives null, and any other
     * name gives "000000", so unknown cities still send a code.
     */
    private String cityCode(String str) {
        if (str == null || str.isEmpty()) {
            return null;
        } else {
            switch (str) {
                case "福州市":
                    return "350100";
                case "厦门市":
                    return "350200";
                case "莆田市":
                    return "350300";
                case "三明市":
                    return "350400";
                case "泉州市":
                    return "350500";
                case "漳州市":
                    return "350600";
                case "南平市":
                    return "350700";
                case "龙岩市":
                    return "350800";
                case "宁德市":
                    return "350900";
                default:
                    return "000000";
            }
        }
    }


    /**
     * 获取两个时间戳之间的时间差（秒）
     */
    public static double getTimeDifferenceInSeconds(long timestamp1, long timestamp2) {
        // 计算时间差
        long timeDifference = timestamp1 - timestamp2;
        // The order of the arguments does not matter because the absolute value is taken: (3250,
        // 1000) and (1000, 3250) both give 2.25.
        Log.e("PerceptionUtils", "getTimeDifferenceInSeconds:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + Math.abs(timeDifference) / 1000.0, null);

        // 将时间差换算成秒数
        return (Math.abs(timeDifference) / 1000.0);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 添加到缓存
     *
     * @param operationType 操作模块
     * @param executeResult 执行结果
     */
    public void cacheOperation(Integer operationType, String executeResult, long startTime) {
        List<PerceptionBean> perceptionBeans = new ArrayList<>();
        // Reads the stored queue; if it is absent or empty, a new list is started.
        String perContent = SPUtils.getInstance().getString("percept", null);
        if (!TextUtils.isEmpty(perContent)) {
            Type listType = new TypeToken<List<PerceptionBean>>() {
            }.getType();
            perceptionBeans.addAll(new Gson().fromJson(perContent, listType));
        }
        // Only the field is updated. The record's start comes from the startTime argument, so this
        // method works without markStart.
        this.completionTime = System.currentTimeMillis();
        PerceptionBean perceptionBean = new PerceptionBean();
        // User name, id and city are left unset here; sendCachedPerceptions fills them in at send
        // time.
        perceptionBean.setClientType(1);
        perceptionBean.setRequestIp(NetworkUtils.getIPAddress(true));
        perceptionBean.setOperationType(operationType);
        perceptionBean.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(startTime));
        perceptionBean.setCompletionTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(this.completionTime));
        perceptionBean.setDuration(this.getTimeDifferenceInSeconds(this.completionTime, startTime) + "");
        perceptionBean.setExecutionResult(executeResult);
        perceptionBeans.add(perceptionBean);
        // The whole list is rewritten on each call, so the stored JSON grows by one record per
        // call until it is sent.
        SPUtils.getInstance().put("percept", new Gson().toJson(perceptionBeans));
    }

    /**
     * 上报缓存的感知数据
     */
    public void sendCachedPerceptions() {
        String perContent = SPUtils.getInstance().getString("percept", null);
        // If nothing is stored, there is nothing to send.
        if (TextUtils.isEmpty(perContent)) {
            return;
        }
        List<PerceptionBean> perceptionBeans = new ArrayList<>();
        Type listType = new TypeToken<List<PerceptionBean>>() {
        }.getType();
        perceptionBeans.addAll(new Gson().fromJson(perContent, listType));
        List<PerceptionBean> cacheBeans = new ArrayList<>();
        for (PerceptionBean perceptionBean : perceptionBeans) {
            // Each cached record gets the current user's name, id and city, so it is sent under
            // whoever is the user at send time.
            perceptionBean.setUserName(UserUtils.getUserName());
            perceptionBean.setUserId((int) UserUtils.getUserId());
            perceptionBean.setCity(cityCode(App.getToken()));
            Log.e("PerceptionUtils", "sendCachePer: " + perceptionBean.toString(), null);
            cacheBeans.add(perceptionBean);
        }

        // 清空数据
        SPUtils.getInstance().put("percept", "");

        // The stored list was cleared just above, before any request starts. The failure callbacks
        // append to that list, so clearing it afterwards could erase the records they put back.
        for (PerceptionBean perception : cacheBeans) {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .sendPerceptionBeans(UserUtils.getToken(), perception)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        onSendSuccess(bean);
                    }, throwable -> {
                        onSendFailure(throwable);
                        // Only failed records go back into the queue; successful ones are dropped.
                        // Each record is therefore retried on later calls until a send succeeds.
                        requeuePerception(perception);
                    });
        }
    }

    /**
     * Reads, appends to and rewrites the stored list, in the same way as cacheOperation; the
     * record keeps the user fields that were set before sending.
     */
    private void requeuePerception(PerceptionBean perception) {
        List<PerceptionBean> beans = new ArrayList<>();
        String perContent = SPUtils.getInstance().getString("percept", null);
        if (!TextUtils.isEmpty(perContent)) {
            Type listType = new TypeToken<List<PerceptionBean>>() {
            }.getType();
            beans.addAll(new Gson().fromJson(perContent, listType));
        }
        beans.add(perception);
        SPUtils.getInstance().put("percept", new Gson().toJson(beans));
    }

}
