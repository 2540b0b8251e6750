/*
 * Builds the alarm message requests for a message list: paged alarms for a single calendar day,
 * and marking one alarm read. Both methods return a cold Observable without subscribing. The
 * caller chooses the schedulers and owns the subscription. Each call builds a fresh API store from
 * AppConfig.getIpAddress() and sends UserUtils.getToken() as the token.
 */
package com.renverix.mate.video.net.mode;

import android.text.format.DateFormat;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageCenterMode {
    public MessageCenterMode() {
    }

    public Observable<WarnInfoBean> warmMessage(int pageNo, int pageSize, Date date) {
        // Reduces the date to its day string, as set by the device's time zone. The time of day is
        // dropped, so any instant within the same day gives the same query.
        CharSequence format = DateFormat.format("yyyy-MM-dd", date);
        Map<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(pageNo));
        params.put("size", String.valueOf(pageSize));
        params.put("orderDirection", "desc");
        // The begin and end times span the whole day, from 00:00:00 through 23:59:59. For a day
        // string D the server gets "D 00:00:00" and "D 23:59:59", with results newest first by
        // alarmTime.
        params.put("alarmTimeBegin", format + " 00:00:00");
        params.put("alarmTimeEnd", format + " 23:59:59");
        params.put("orderField", "alarmTime");
        return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getWarnInfo(UserUtils.getToken(), params);
    }

    /**
     * 标记当前消息已读的网络请求
     * @param warnId 报警id
     * @param version 版本资源
     */
    public Observable<BaseBean> markMessageRead(String warnId, String version) {
        // The version checks run in order: the is3_5_1Version() flag wins regardless of the
        // version argument. Otherwise version must be non-null, since equals is called on it. Only
        // the exact string "3.0.16" selects updateWarnInfo, and any other value falls through to
        // updateWarnInfo2.
        if(UserUtils.is3_5_1Version()){
            return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo3_5_1(UserUtils.getToken(), warnId);
        }
        if(version.equals("3.0.16")){
            return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo(UserUtils.getToken(), warnId);
        }
        return HttpClientUtils.createApiStore(AppConfig.getIpAddress()).updateWarnInfo2(UserUtils.getToken(), warnId);
    }


}
