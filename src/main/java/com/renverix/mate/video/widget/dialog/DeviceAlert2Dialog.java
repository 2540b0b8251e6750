/*
 * Centered dialog that shows one alarm's device, source, method, priority and time, with a read
 * button and a watch-video button. After the views are bound, requestVideo builds a six-hour
 * window around the alarm and asks whether the device has cloud storage space. If it does,
 * requestCloudVideo searches cloud records; otherwise, or on error, requestFrontVideo searches
 * local records. A cloud match stores a play URL in mMp3Url and a local match sets mHaveRtsp, and
 * the click handler uses that flag to either fetch a playback stream first or pass the stored URL
 * straight to the listener. Each request picks between two server APIs, which differ in paths and
 * parameter names, using UserUtils.isNewApi().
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

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.RecordList;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.DateUtils3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAlert2Dialog extends Dialog {

    private final String message;
    private final String deviceNum;
    private final String deviceId;
    private TextView title;
    private final String alarmTime;
    private ImageView ivClose;
    /**
     * True hides the read button; it is fixed at construction.
     */
    private final boolean mIsRead;
    private TextView tvRead;
    private TextView tvWatchVideo;
    private OnButtonListener mOnButtonListener;
    private TextView deviceIdTv;
    private TextView alarmSrcTv;
    private TextView alarmMethodTv;
    private TextView alarmLeavlTv;
    private TextView alarmTimeTv;

    private String alarmDescription;
    private String method;
    private String priority;
    /**
     * Play URL of the matched cloud record, set by requestCloudVideo; it is used only when
     * mHaveRtsp is false and stays null if no cloud record matched.
     */
    private String mMp3Url;
    /**
     * Set only by a local-record match. It makes the click request a playback stream rather than
     * use mMp3Url.
     */
    private boolean mHaveRtsp;
    /**
     * The search window's bounds as "yyyy-MM-dd HH:mm:ss" strings, filled by requestVideo and left
     * null when alarmTime is empty.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Alarm time in epoch milliseconds plus one minute; a record matches when its span contains
     * this instant.
     */
    private long mAlarmTimeStamp;


    public void setOnButtonListener(OnButtonListener onButtonListener) {
        mOnButtonListener = onButtonListener;
    }

    public DeviceAlert2Dialog(@NonNull Context context, String message, String deviceNum, String alarmDescription, String method, String priority, String deviceId, String alarmTime, boolean isRead) {
        super(context, R.style.Theme_dialog);
        this.message = message;
        this.deviceNum = deviceNum;
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        mIsRead = isRead;
        this.alarmDescription = alarmDescription;
        this.method = method;
        this.priority = priority;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is configured before super.onCreate and setContentView because requestFeature
        // must precede any content.
        Window window = getWindow();
        //无边框
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //取消默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.windowAnimations = R.style.BottomInAndOutStyle;//设置动画,需自定义
        // Centered, unlike the bottom dialogs, though it keeps the bottom-in animation style.
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        //透明背景(主布局背景不透明)
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_alert2);
        title = findViewById(R.id.title);
        ivClose = findViewById(R.id.iv_close);
        deviceIdTv = findViewById(R.id.alarm_deviceId);
        alarmSrcTv = findViewById(R.id.alarm_src);
        alarmMethodTv = findViewById(R.id.alarm_method);
        alarmLeavlTv = findViewById(R.id.alarm_leavl);
        alarmTimeTv = findViewById(R.id.alarm_time);

        deviceIdTv.setText(deviceNum);
        alarmSrcTv.setText(alarmDescription);
        alarmMethodTv.setText(method);
        alarmLeavlTv.setText(priority);
        alarmTimeTv.setText(alarmTime);

        tvWatchVideo = findViewById(R.id.tv_watch_video);
        tvRead = findViewById(R.id.tv_read);
        // The read button is shown only for alarms passed in as unread.
        if (mIsRead) {
            tvRead.setVisibility(View.GONE);
        } else {
            tvRead.setVisibility(View.VISIBLE);
        }
        // The read button only notifies the listener; marking the alarm read and dismissing are
        // left to it.
        tvRead.setOnClickListener(v -> {
            if (mOnButtonListener != null) {
                mOnButtonListener.read();
            }
        });
        tvWatchVideo.setOnClickListener(v -> {
            // Local records need a playback stream requested at click time, while a cloud match
            // already carries its URL from requestCloudVideo.
            if (mHaveRtsp) {
                Map<String, String> paramsMap = new HashMap<>();
                // The two APIs take different values and keys: definition 1 or 0, network or
                // networkType, requestIp or ip.
                paramsMap.put("definition", UserUtils.isNewApi() ? String.valueOf(1) : String.valueOf(0));
                paramsMap.put("startTime", mStartTime);
                paramsMap.put("endTime", mEndTime);
                paramsMap.put("deviceNum", deviceNum);
                if (UserUtils.isNewApi()) {
                    paramsMap.put("network", "3");
                } else {
                    paramsMap.put("networkType", "3");
                }
                String businessIp = AppConfig.getIpAddress().replace("http://", "").replace("https://", "");
                String[] split = businessIp.split(":");
                paramsMap.put(UserUtils.isNewApi() ? "requestIp" : "ip", split[0]);
                if (UserUtils.isNewApi()) {
                    // The new API response holds the stream address directly; a failure of either
                    // call shows a generic play-failed toast and sends nothing to the listener.
                    HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                            .getLocalRecordPlay3_5_1(UserUtils.getUserToken(), paramsMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(localRecordPlay3 -> {
                                String rtsp = localRecordPlay3.getRtsp();
                                if (mOnButtonListener != null) {
                                    mOnButtonListener.video(rtsp);
                                }
                            }, e -> {
                                ToastUtils2.showText("播放失败");
                            });

                } else {
                    HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                            .getLocalRecordPlay(UserUtils.getUserToken(), paramsMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(localRecordPlay -> {
                                // The old API wraps the result with a code: "0" means success, and
                                // any other code shows the server message instead of playing.
                                if (TextUtils.equals("0", String.valueOf(localRecordPlay.getCode()))) {
                                    String rtsp = localRecordPlay.getData().getRtsp();
                                    if (mOnButtonListener != null) {
                                        mOnButtonListener.video(rtsp);
                                    }
                                } else {
                                    ToastUtils2.showText(localRecordPlay.getMsg());
                                }
                            }, e -> {
                                ToastUtils2.showText("播放失败");
                            });
                }
            } else {
                // Passes the cloud play URL when one was matched; if none was, mMp3Url is null
                // here.
                if (mOnButtonListener != null) {
                    mOnButtonListener.video(mMp3Url);
                }
            }

        });
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // Runs last because its callbacks change tvWatchVideo, which must already be bound above.
        requestVideo();
    }


    /**
     * SimpleDateFormat.format(Object) accepts the boxed long as milliseconds and formats it in the
     * default time zone.
     */
    public String getDateTime(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(millis);
    }

    private void requestVideo() {
        // With no alarm time no window can be built, so the button is hidden and no request is
        // made.
        if (TextUtils.isEmpty(alarmTime)) {
            tvWatchVideo.setVisibility(View.GONE);
            return;
        }
        // Example: an alarm at 10:00:00 gives a stamp of 10:01:00 and a window from 07:01:00 to
        // 13:01:00. Three hours is 10,800,000 ms, which fits in int arithmetic, and the strings
        // use the device's default time zone.
        mAlarmTimeStamp = TimeUtils.string2Date(alarmTime).getTime() + 60 * 1000;
        mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mAlarmTimeStamp - 3 * 60 * 60 * 1000));
        mEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mAlarmTimeStamp + 3 * 60 * 60 * 1000));
        // The new API looks up storage by deviceNum, the old one by deviceId.
        if (UserUtils.isNewApi()) {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getDeviceSpace3_5_1(UserUtils.getUserToken(), deviceNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(spaceList -> {
                        // Any returned space means cloud recording. An empty or missing list, or a
                        // failed call, falls back to the local-record search.
                        if (spaceList != null && spaceList.size() > 0) {
                            requestCloudVideo();
                        } else {
                            requestFrontVideo();
                        }
                    }, e -> {
                        requestFrontVideo();
                    });
        } else {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getDeviceSpace(UserUtils.getUserToken(), deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceSpace -> {
                        if (deviceSpace != null && deviceSpace.getData() != null && deviceSpace.getData().size() > 0) {
                            requestCloudVideo();
                        } else {
                            requestFrontVideo();
                        }
                    }, e -> {
                        requestFrontVideo();
                    });
        }
    }

    private void requestCloudVideo() {
        Map<String, String> paramsMap = new HashMap<>();
        // The new API sends page/size and the window as epoch-millisecond strings parsed back from
        // mStartTime and mEndTime; the old API sends current/size/spaceFlag and the formatted
        // strings.
        if (UserUtils.isNewApi()) {
            paramsMap.put("page", "1");
            // A size of 10000 asks for up to that many records in a single page, so the match loop
            // sees them without paging.
            paramsMap.put("size", "10000");
            paramsMap.put("deviceNum", deviceNum);
            paramsMap.put("channelNum", deviceNum);
            long startTime = TimeUtils.string2Date(mStartTime).getTime();
            paramsMap.put("startTime", startTime + "");
            long endTime = TimeUtils.string2Date(mEndTime).getTime();
            paramsMap.put("endTime", endTime + "");
            String businessIp = AppConfig.getIpAddress().replace("http://", "").replace("https://", "");
            String[] split = businessIp.split(":");
            paramsMap.put("businessIp", split[0]);
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getCloudRecordList3_5_1(UserUtils.getUserToken(), paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordList -> {
                        // On this path, null data leaves the button as it is, and a non-empty list
                        // with no record covering the stamp also leaves it unchanged; only an
                        // empty list hides it.
                        if (recordList.getData() != null) {
                            List<RecordList3.DataBean.RecordsBean> records = recordList.getData().getRecords();
                            if (records != null && records.size() > 0) {
                                // The first record whose span contains mAlarmTimeStamp wins, with
                                // both ends inclusive; for example a record from 09:50 to 10:05
                                // matches a 10:01 stamp.
                                for (RecordList3.DataBean.RecordsBean recordsBean : records) {
                                    long recordStartTime = recordsBean.getStartTime();
                                    long recordEndTime = recordsBean.getEndTime();
                                    if (recordStartTime <= mAlarmTimeStamp && recordEndTime >= mAlarmTimeStamp) {
                                        mMp3Url = getPlayUrl(recordsBean);
                                        tvWatchVideo.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                tvWatchVideo.setVisibility(View.GONE);
                            }
                        }
                    }, e -> {
                        tvWatchVideo.setVisibility(View.GONE);
                    });
        } else {
            paramsMap.put("current", "1");
            paramsMap.put("size", "10000");
            paramsMap.put("deviceNum", deviceNum);
            paramsMap.put("channelNum", deviceNum);
            paramsMap.put("spaceFlag", "1");
            if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                paramsMap.put("startTime", mStartTime);
                paramsMap.put("endTime", mEndTime);
            }
            String businessIp = AppConfig.getIpAddress().replace("http://", "").replace("https://", "");
            String[] split = businessIp.split(":");
            paramsMap.put("businessIp", split[0]);
            HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getRecordList(UserUtils.getUserToken(), paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordList -> {
                        // Unlike the new-API path, null data here also hides the button.
                        if (recordList.getData() != null) {
                            List<RecordList3.DataBean.RecordsBean> records = recordList.getData().getRecords();
                            if (records != null && records.size() > 0) {
                                for (RecordList3.DataBean.RecordsBean recordsBean : records) {
                                    long recordStartTime = recordsBean.getStartTime();
                                    long recordEndTime = recordsBean.getEndTime();
                                    if (recordStartTime <= mAlarmTimeStamp && recordEndTime >= mAlarmTimeStamp) {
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
                    }, e -> {
                        tvWatchVideo.setVisibility(View.GONE);
                    });
        }
    }

    /**
     * Reads the start of a RecordList record. The new API gives epoch milliseconds as text, parsed
     * with Long.parseLong, which throws NumberFormatException on non-numeric input; the old API
     * gives a date string that DateUtils3 parses.
     */
    private long getStartTime(RecordList.DataBean.RecordsBean recordsBean) {
        long startTime = 0;
        if (UserUtils.isNewApi()) {
            startTime = Long.parseLong(recordsBean.getStartTime());
        } else {
            startTime = DateUtils3.parseDateTime(recordsBean.getPlayStartTime());
        }
        return startTime;
    }

    /**
     * Same split as getStartTime, applied to the end field.
     */
    private long getEndTime(RecordList.DataBean.RecordsBean recordsBean) {
        long endTime = 0;
        if (UserUtils.isNewApi()) {
            endTime = Long.parseLong(recordsBean.getEndTime());
        } else {
            endTime = DateUtils3.parseDateTime(recordsBean.getPlayEndTime());
        }
        return endTime;
    }

    /**
     * Returns the record's public play URI as given.
     */
    private String getPlayUrl(RecordList3.DataBean.RecordsBean recordsBean) {
        String playUrl = "";
        playUrl = recordsBean.getPublicPlayUri();
        return playUrl;
    }

    /**
     * Two-step lookup. getLocalVideoInfo with recordFrom "2" yields the serial sn, then
     * getLocalRecordList with recordFrom "0" and that sn lists the local records within the
     * window.
     */
    private void requestFrontVideo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceNum", deviceNum);
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            paramsMap.put("startTime", mStartTime);
            paramsMap.put("endTime", mEndTime);
        }
        paramsMap.put("recordFrom", "2");
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getLocalVideoInfo(UserUtils.getUserToken(), paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localVideoInfo -> {
                    String sn = localVideoInfo.getData() != null ? localVideoInfo.getData().getSn() : null;
                    // A missing or empty sn ends the search here with the button untouched.
                    if (localVideoInfo.getData() != null && !TextUtils.isEmpty(sn)) {
                        Map<String, String> localParamsMap = new HashMap<>();
                        localParamsMap.put("current", "1");
                        localParamsMap.put("size", "10000");
                        localParamsMap.put("deviceNum", deviceNum);
                        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                            // This endpoint names the window bounds startTimeBegin and endTimeEnd
                            // rather than startTime and endTime.
                            localParamsMap.put("startTimeBegin", mStartTime);
                            localParamsMap.put("endTimeEnd", mEndTime);
                        }
                        localParamsMap.put("recordFrom", "0");
                        String businessIp = AppConfig.getIpAddress().replace("http://", "").replace("https://", "");
                        String[] split = businessIp.split(":");
                        localParamsMap.put("sn", sn);
                        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                                .getLocalRecordList(UserUtils.getUserToken(), localParamsMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(recordList -> {
                                    // A match here only sets the flag and shows the button; the
                                    // stream address is fetched when the button is tapped.
                                    List<RecordList3.DataBean.RecordsBean> localRecords = recordList.getData().getRecords();
                                    for (RecordList3.DataBean.RecordsBean recordsBean : localRecords) {
                                        long recordStartTime = recordsBean.getStartTime();
                                        long recordEndTime = recordsBean.getEndTime();
                                        if (recordStartTime <= mAlarmTimeStamp && recordEndTime >= mAlarmTimeStamp) {
                                            mHaveRtsp = true;
                                            tvWatchVideo.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }, e -> {
                                    // A failed list call hides the button, as does a failed
                                    // getLocalVideoInfo call below.
                                    tvWatchVideo.setVisibility(View.GONE);
                                });
                    }
                }, e -> {
                    tvWatchVideo.setVisibility(View.GONE);
                });
    }

    /**
     * video receives a stream address after a local match, or the cloud play URL otherwise.
     */
    public interface OnButtonListener {
        void read();

        void video(String rtsp);
    }
}
