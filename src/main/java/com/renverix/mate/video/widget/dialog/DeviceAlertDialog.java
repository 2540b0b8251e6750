/*
 * Shows one device alarm: the alarm message, a mark-as-read button shown only for unread alarms,
 * and a watch-video button that is made visible once a recording covering the alarm moment is
 * found. onCreate binds the views and then calls requestVideo. requestVideo builds a time window
 * around the alarm and asks for the device's storage space. A non-empty answer leads to the cloud
 * record lookup, which stores a play URL; an empty answer or an error leads to the front-end
 * lookup, which sets mHaveRtsp instead. A tap on watch-video either requests an RTSP play session
 * for the window or hands over the stored URL. UserUtils.isNewApi picks the endpoint and parameter
 * names for every request.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.LocalVideoInfo;
import com.renverix.mate.video.net.entity.RecordList;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.DateUtils3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 设备告警弹框
 */
public class DeviceAlertDialog extends Dialog {
    private final String message;
    private final String deviceNum;
    private final String deviceId;
    /**
     * Alarm time as text. When it is empty no lookup runs and the watch button is hidden.
     * Otherwise it is parsed by TimeUtils.string2Date, whose result is used directly.
     */
    private final String alarmTime;
    /**
     * Decides only whether tvRead is shown.
     */
    private final boolean mIsRead;

    private TextView title;
    private ImageView ivClose;
    private TextView tvMessage;
    private TextView tvWatchVideo;
    private TextView tvRead;
    /**
     * Epoch millis one minute after the alarm. A record matches when its start is at or before
     * this value and its end is at or after it.
     */
    private long mAlarmTimeStamp;
    /**
     * Bounds of the search window as "yyyy-MM-dd HH:mm:ss" text. They stay null until requestVideo
     * runs with a non-empty alarmTime.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Set to true only by the front-end lookup. On click it selects the RTSP play request over
     * mMp3Url.
     */
    private boolean mHaveRtsp;
    /**
     * Public play URI of the first matching cloud record. It stays null if no cloud record
     * matched.
     */
    private String mMp3Url;

    private OnButtonListener mOnButtonListener;

    public void setOnButtonListener(final OnButtonListener onButtonListener) {
        this.mOnButtonListener = onButtonListener;
    }


    public DeviceAlertDialog(Context context, String message, String deviceNum, String deviceId, String alarmTime, boolean isRead) {
        super(context, R.style.Theme_dialog);
        this.message = message;
        this.deviceNum = deviceNum;
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        this.mIsRead = isRead;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window.requestFeature has to be called before setContentView. That is why the window
        // setup comes before super.onCreate and the layout.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_alert);
        title = findViewById(R.id.title);
        ivClose = findViewById(R.id.iv_close);
        tvMessage = findViewById(R.id.tv_message);
        tvWatchVideo = findViewById(R.id.tv_watch_video);
        tvRead = findViewById(R.id.tv_read);
        tvMessage.setText(message);
        if(mIsRead){
            tvRead.setVisibility(View.GONE);
        }else {
            tvRead.setVisibility(View.VISIBLE);
        }
        // The dialog does not dismiss itself after read() or video(). Closing is left to the
        // listener or to ivClose.
        tvRead.setOnClickListener(view -> {
            if (mOnButtonListener != null) {
                mOnButtonListener.read();
            }
        });
        tvWatchVideo.setOnClickListener(view -> {
            if (mHaveRtsp) {
                Map<String, String> map = new HashMap<>();
                // The new API sends definition 1 and the key "network"; the old API sends
                // definition 0 and the key "networkType". Both send the value "3".
                map.put("definition", UserUtils.isNewApi() ? String.valueOf(1) : String.valueOf(0));
                map.put("startTime", mStartTime);
                map.put("endTime", mEndTime);
                map.put("deviceNum", deviceNum);
                if (UserUtils.isNewApi()) {
                    map.put("network", "3");
                } else {
                    map.put("networkType", "3");
                }
                String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
                map.put(UserUtils.isNewApi() ? "requestIp" : "ip", ip);
                if (UserUtils.isNewApi()) {
                    // The new API returns the RTSP URL directly on the bean. Any error only shows
                    // a toast.
                    HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLocalRecordPlay3_5_1(UserUtils.getToken(), map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                String rtsp = bean.getRtsp();
                                if (mOnButtonListener != null) {
                                    mOnButtonListener.video(rtsp);
                                }
                            }, error -> {
                                ToastUtils2.showText("播放失败");
                            });
                } else {
                    HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLocalRecordPlay(UserUtils.getToken(), map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(play -> {
                                // The old API wraps its result in code/data. Only code 0 counts as
                                // success; any other code shows the server's msg.
                                if (TextUtils.equals("0", String.valueOf(play.getCode()))) {
                                    String rtsp = play.getData().getRtsp();
                                    if (mOnButtonListener != null) {
                                        mOnButtonListener.video(rtsp);
                                    }
                                } else {
                                    ToastUtils2.showText(play.getMsg());
                                }
                            }, error -> {
                                ToastUtils2.showText("播放失败");
                            });
                }
            } else {
                // Without an RTSP match this passes mMp3Url. That value is null when no cloud
                // record matched.
                if (mOnButtonListener != null) {
                    mOnButtonListener.video(mMp3Url);
                }
            }
        });
        ivClose.setOnClickListener(view -> {

            dismiss();
        });

        // Runs last because every callback path writes to tvWatchVideo, which is bound above.
        requestVideo();
    }

    /**
     * Formats epoch millis with the given SimpleDateFormat pattern. For example, "HH:mm" turns a
     * time of 10:05:30 into "10:05".
     */
    public String getDateTime(long time, String type) {
        return new SimpleDateFormat(type).format(time);
    }

    /**
     * Fixes the window first and then picks the record source from the device-space reply. All
     * network work runs on the io scheduler, and callbacks run on the main thread.
     */
    private void requestVideo() {
        if (TextUtils.isEmpty(alarmTime)) {
            tvWatchVideo.setVisibility(View.GONE);
            return;
        } else {
            long time = TimeUtils.string2Date(alarmTime).getTime();
            mAlarmTimeStamp = time + 60000;
            // Worked example: an alarm at 10:00:00 gives mAlarmTimeStamp 10:01:00, a start of
            // 07:01:00 and an end of 13:01:00. The offset 10800000 ms is three hours.
            mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time + 60000 - 10800000));
            mEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time + 60000 + 10800000));
        }
        if (UserUtils.isNewApi()) {
            // The new API looks up the device by deviceNum; the old API uses deviceId.
            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getDeviceSpace3_5_1(UserUtils.getToken(), deviceNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // A non-empty space list means cloud records. An empty list, null or an
                        // error falls back to the front-end lookup.
                        if (data != null && data.size() > 0) {
                            requestCloudVideo();
                        } else {
                            requestFrontVideo();
                        }
                    }, error -> {
                        requestFrontVideo();
                    });
        } else {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getDeviceSpace(UserUtils.getToken(), deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        DeviceSpace data = response;
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            requestCloudVideo();
                        } else {
                            requestFrontVideo();
                        }
                    }, error -> {
                        requestFrontVideo();
                    });
        }
    }

    /**
     * Fetches cloud records in the window as a single page of up to 10000 entries. It then scans
     * for the record that spans mAlarmTimeStamp.
     */
    private void requestCloudVideo() {
        Map<String, String> map = new HashMap<>();
        if (UserUtils.isNewApi()) {
            map.put("page", "1");
            map.put("size", "10000");
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            // The new API takes the window as epoch-millis strings. mStartTime and mEndTime are
            // parsed back with TimeUtils' default pattern, which matches the format they were
            // written in.
            map.put("startTime", TimeUtils.string2Date(mStartTime).getTime() + "");
            map.put("endTime", TimeUtils.string2Date(mEndTime).getTime() + "");
            map.put("businessIp", AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0]);
            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getCloudRecordList3_5_1(UserUtils.getToken(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordList -> {
                        if (recordList.getData() != null) {
                            List<RecordList3.DataBean.RecordsBean> records = recordList.getData().getRecords();
                            if (records != null && records.size() > 0) {
                                for (RecordList3.DataBean.RecordsBean recordsBean : records) {
                                    long startTime = recordsBean.getStartTime();
                                    long endTime = recordsBean.getEndTime();
                                    // The first spanning record wins, and the loop stops there. If
                                    // no record spans the timestamp, the button's visibility is
                                    // left unchanged.
                                    if (startTime <= mAlarmTimeStamp && endTime >= mAlarmTimeStamp) {
                                        //播放这个
                                        mMp3Url = getPlayUrl(recordsBean);
                                        tvWatchVideo.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                tvWatchVideo.setVisibility(View.GONE);
                            }
                        }
                    }, error -> {
                        tvWatchVideo.setVisibility(View.GONE);
                    });
        } else {
            map.put("current", "1");
            map.put("size", "10000");
            map.put("deviceNum", deviceNum);
            map.put("channelNum", deviceNum);
            // The old API also sends spaceFlag 1 and the formatted window strings rather than
            // millis.
            map.put("spaceFlag", "1");
            if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                //都有值
                map.put("startTime", mStartTime);
                map.put("endTime", mEndTime);
            }
            map.put("businessIp", AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0]);

            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getRecordList(UserUtils.getToken(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordList -> {
                        if (recordList.getData() != null) {
                            List<RecordList3.DataBean.RecordsBean> records = recordList.getData().getRecords();
                            if (records != null && records.size() > 0) {
                                for (RecordList3.DataBean.RecordsBean recordsBean : records) {
                                    long startTime = recordsBean.getStartTime();
                                    long endTime = recordsBean.getEndTime();
                                    if (startTime <= mAlarmTimeStamp && endTime >= mAlarmTimeStamp) {
                                        //播放这个
                                        mMp3Url = getPlayUrl(recordsBean);
                                        tvWatchVideo.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                tvWatchVideo.setVisibility(View.GONE);

                            }
                        } else {
                            tvWatchVideo.setVisibility(View.GONE);
                        }

                    }, error -> {
                        tvWatchVideo.setVisibility(View.GONE);
                    });
        }
    }

    /**
     * The new API gives the start as a numeric string, which is parsed directly. The old API gives
     * a play start time text, which DateUtils3 parses.
     */
    private long getStartTime(RecordList.DataBean.RecordsBean recordsBean) {
        if (UserUtils.isNewApi()) {
            return Long.parseLong(recordsBean.getStartTime());
        } else {
            return DateUtils3.parseDateTime(recordsBean.getPlayStartTime());
        }
    }


    /**
     * Same split as getStartTime, applied to the end of the record.
     */
    private long getEndTime(RecordList.DataBean.RecordsBean recordsBean) {
        if (UserUtils.isNewApi()) {
            return Long.parseLong(recordsBean.getEndTime());
        } else {
            return DateUtils3.parseDateTime(recordsBean.getPlayEndTime());
        }
    }

    private String getPlayUrl(RecordList3.DataBean.RecordsBean recordsBean) {
        return recordsBean.getPublicPlayUri();
    }

    /**
     * Looks up recordings on the device in two steps. The first call, with recordFrom 2, returns
     * the device sn. If the sn is non-empty, a second call with recordFrom 0, that sn and the
     * window (sent as startTimeBegin and endTimeEnd) lists the records.
     */
    private void requestFrontVideo() {

        Map<String, String> map = new HashMap<>();
        map.put("deviceNum", deviceNum);
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            //都有值
            map.put("startTime", mStartTime);
            map.put("endTime", mEndTime);
        }
        map.put("recordFrom", "2");

        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLocalVideoInfo(UserUtils.getToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LocalVideoInfo listLocalDeviceBean = response;
                    String sn = listLocalDeviceBean.getData() != null ? listLocalDeviceBean.getData().getSn() : null;
                    // With no data or an empty sn nothing more happens, and the button keeps its
                    // current visibility.
                    if (listLocalDeviceBean.getData() != null && !TextUtils.isEmpty(sn)) {
                        Map<String, String> map2 = new HashMap<>();
                        map2.put("current", "1");
                        map2.put("size", "10000");
                        map2.put("deviceNum", deviceNum);
                        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                            map2.put("startTimeBegin", mStartTime);
                            map2.put("endTimeEnd", mEndTime);
                        }
                        map2.put("recordFrom", "0");
                        String ip = AppConfig.getIpAddress().replace("http://", "").replace("https://", "").split(":")[0];
                        map2.put("sn", sn);

                        HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getLocalRecordList(UserUtils.getToken(), map2)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(recordList -> {

                                    List<RecordList3.DataBean.RecordsBean> records = recordList.getData().getRecords();
                                    for (RecordList3.DataBean.RecordsBean recordsBean : records) {
                                        // A spanning record sets mHaveRtsp but not mMp3Url, so a
                                        // later tap takes the RTSP request path.
                                        if (recordsBean.getStartTime() <= mAlarmTimeStamp && recordsBean.getEndTime() >= mAlarmTimeStamp) {
                                            mHaveRtsp = true;
                                            tvWatchVideo.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }, error -> {
                                    tvWatchVideo.setVisibility(View.GONE);
                                });
                    }
                }, error -> {
                    tvWatchVideo.setVisibility(View.GONE);
                });
    }

    /**
     * read() fires from tvRead. video() receives either an RTSP URL or a cloud play URI.
     */
    public interface OnButtonListener {
        void read();

        void video(String url);
    }
}
