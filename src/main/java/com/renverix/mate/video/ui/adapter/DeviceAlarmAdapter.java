/*
 * Lists device alarm records, each with its description, a trimmed alarm time, an icon picked by
 * alarm type and a dot driven by the read flag.
 */
package com.renverix.mate.video.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.WarnInfoBean;

import java.util.List;

/**
 * description:设备警报
 */
public class DeviceAlarmAdapter extends BaseQuickAdapter<WarnInfoBean.DataBean.RecordsBean, BaseViewHolder> {


    public DeviceAlarmAdapter(@Nullable List<WarnInfoBean.DataBean.RecordsBean> data) {
        super(R.layout.item_device_alarm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarnInfoBean.DataBean.RecordsBean item) {
        helper.setText(R.id.device_status, item.getAlarmDescription());
        String alarmTime = item.getAlarmTime();
        // The time must contain a '.'; everything from the last one on is dropped, e.g.
        // "12:30:05.000" shows as "12:30:05".
        int position = alarmTime.lastIndexOf(".");
        String str = alarmTime.substring(0, position);
        helper.setText(R.id.alarm_time, str);
        if (item.getAlarmType() == 101) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_alert);
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_alert_1);
        }
        // The dot is hidden when the read flag is 0 and shown for any other value.
        helper.setGone(R.id.red_point, item.getIsRead() == 0);
    }
}
