/*
 * Binds four kinds of alert records into one row layout: a plain device alert, a face match, a
 * vehicle match and a moving-object detection. Each record type is detected with instanceof and
 * fills the same icon, name, status and time views in its own way. Only plain alerts restyle the
 * status label and show an unread dot. restoreStatusStyle runs on every bind, so a recycled row
 * never keeps the gray or green label styling from an earlier plain alert.
 */
package com.renverix.mate.video.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.CarIdentifyBean;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能：AlertMessage
 */
public class AlertMessageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public AlertMessageAdapter(List<Object> data) {
        super(R.layout.item_alert_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // Must come before the type checks: it puts back the original label colors and background
        // that a plain-alert bind may have replaced.
        restoreStatusStyle((TextView) helper.getView(R.id.device_status));

        // Items that match none of the four types leave the row as it was when recycled, apart
        // from the restored status style.
        if(item instanceof WarnInfoBean.DataBean.RecordsBean){//普通告警

            WarnInfoBean.DataBean.RecordsBean bean = (WarnInfoBean.DataBean.RecordsBean) item;
            // Plain alerts always show the local alert icon, because an empty URL is passed with
            // ic_alert as both placeholder and error image.
            ImageLoader.loadImage(ivIcon,
                    "", R.drawable.ic_alert, R.drawable.ic_alert);
            helper.setText(R.id.device_name, bean.getDeviceName());
            helper.setText(R.id.device_status, bean.getAlarmDescription());
            helper.setText(R.id.alarm_time, bean.getAlarmTime());

            // Alarm type 101 shows a gray "离线" label, and every other type a green "在线" label,
            // replacing the alarm description set just above.
            if (bean.getAlarmType() == 101) {
                helper.setTextColor(R.id.device_status, 0xFF999999);
                helper.setText(R.id.device_status, "离线");
                helper.setBackgroundRes(R.id.device_status, R.drawable.shape_gray);

            } else {
                helper.setTextColor(R.id.device_status, 0xFF60D61B);
                helper.setText(R.id.device_status, "在线");
                helper.setBackgroundRes(R.id.device_status, R.drawable.shape_green);
            }

            // setGone(id, visible) shows the red dot only when isRead is 0, that is, for unread
            // alerts.
            helper.setGone(R.id.red_point, bean.getIsRead() == 0 ? true : false);

        }else if(item instanceof FaceIdentifyBean.DataBean.RecordsBean){//人脸识别

            FaceIdentifyBean.DataBean.RecordsBean bean = (FaceIdentifyBean.DataBean.RecordsBean) item;

            ImageLoader.loadImage(ivIcon,
                    bean.getFaceImageUrl(), R.drawable.ic_alert, R.drawable.ic_alert);

            helper.setText(R.id.device_name, bean.getRecognitionResult());
            helper.setText(R.id.device_status, bean.getDeviceName());
            // Captured time is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in
            // the device time zone.
            helper.setText(R.id.alarm_time, TimeUtils.date2String(new Date(bean.getCapturedTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            // Recognition records never show the unread dot.
            helper.setGone(R.id.red_point, false);

        }else if(item instanceof CarIdentifyBean.DataBean.RecordsBean){//车辆识别

            CarIdentifyBean.DataBean.RecordsBean bean = (CarIdentifyBean.DataBean.RecordsBean) item;


            ImageLoader.loadImage(ivIcon,
                    bean.getMotorVehicleImageUrl(), R.drawable.ic_alert, R.drawable.ic_alert);

            helper.setText(R.id.device_name, bean.getRecognitionResult());
            helper.setText(R.id.device_status, bean.getDeviceName());
            helper.setText(R.id.alarm_time, TimeUtils.date2String(new Date(bean.getCapturedTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            helper.setGone(R.id.red_point, false);

        }else if(item instanceof StructIdentityBean.DataBean.RecordsBean){//动目标检出

            StructIdentityBean.DataBean.RecordsBean bean = (StructIdentityBean.DataBean.RecordsBean) item;

            String str ;

            // Picks the first non-empty URL in the order imageUrl, alertImageUrl, otherImageUrl,
            // and falls back to an empty string when all three are empty.
            if(!TextUtils.isEmpty(bean.getImageUrl())){
                str = bean.getImageUrl();
            }else if (!TextUtils.isEmpty(bean.getAlertImageUrl())){
                str = bean.getAlertImageUrl();
            }else if (!TextUtils.isEmpty(bean.getOtherImageUrl())){
                str = bean.getOtherImageUrl();
            }else {
                str = "";
            }

            ImageLoader.loadImage(ivIcon,
                    str, R.drawable.ic_alert, R.drawable.ic_alert);

            helper.setText(R.id.device_name, bean.getRecognitionResult());

            // Uses the smart device name when the plain device name is empty.
            String deviceName = TextUtils.isEmpty(bean.getDeviceName()) ? bean.getSmartDeviceName() :bean.getDeviceName();

            helper.setText(R.id.device_status, deviceName);
            helper.setText(R.id.alarm_time, TimeUtils.date2String(new Date(bean.getCapturedTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            helper.setGone(R.id.red_point, false);

        }
    }

    /**
     * On a view's first bind, stores its original text colors and background in a tag keyed by
     * R.id.device_status. Later binds copy that saved style back onto the view, so it always
     * returns to the style from the layout file.
     */
    private static void restoreStatusStyle(TextView tv) {
        Object saved = tv.getTag(R.id.device_status);
        if (saved == null) {
            tv.setTag(R.id.device_status, new Object[]{tv.getTextColors(), tv.getBackground()});
        } else {
            Object[] style = (Object[]) saved;
            tv.setTextColor((ColorStateList) style[0]);
            tv.setBackground((Drawable) style[1]);
        }
    }
}
