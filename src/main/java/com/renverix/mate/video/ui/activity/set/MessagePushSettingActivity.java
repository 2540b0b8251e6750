/*
 * Edits push-notification settings kept in local preferences: a master switch, three option
 * toggles and a daily time range. The master switch writes "EXTRA_IS_OPEN_PUSH", resets the three
 * option flags together, shows or hides the option panel and starts WebSocketService; each option
 * image toggles its own flag. The time range is picked in two steps. The start picker, shown
 * against the range text view, hands its result to onTimeSelect, which opens the end picker; the
 * end picker's result is checked, displayed and saved through SharedPrefsUtil, and
 * WebSocketService is started again. Both pickers are built on first use and share one Calendar
 * for their starting dates.
 */
package com.renverix.mate.video.ui.activity.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.service.WebSocketService;
import com.renverix.mate.video.utils.SharedPrefsUtil;
import com.renverix.mate.video.utils.ToastUtils2;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MessagePushSettingActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements OnTimeSelectListener, BaseMvpView {

    private Unbinder unbinder;
    @BindView(R.id.switch_send_alert)
    Switch mSwitch;
    @BindView(R.id.iv_is_move_detection_open)
    ImageView ivIsMoveDetectionOpen;
    @BindView(R.id.iv_is_intrusion_detection_open)
    ImageView ivIsIntrusionDetectionOpen;
    @BindView(R.id.iv_is_ai_analyse_open)
    ImageView ivIsAiAnalyseOpen;
    @BindView(R.id.time_range_text_view)
    TextView timeRange;
    @BindView(R.id.ll_option)
    LinearLayout llOption;


    /**
     * Reused to turn startTime or endTime into the Calendar that each picker opens at.
     */
    private final Calendar calendar =
            Calendar.getInstance(Locale.CHINA);

    /**
     * Built on first use, kept for later taps and cleared in onDestroy.
     */
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    /**
     * Loaded through SharedPrefsUtil in onCreate and replaced by picker results. startTime changes
     * as soon as the start picker returns, so if the end picker is then cancelled, the new start
     * stays in memory only and is not saved.
     */
    private Date startTime;
    private Date endTime;

    public static Intent buildIntent(Context context) {
        return new Intent(context, MessagePushSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_message_push_setting);
        unbinder = ButterKnife.bind(this);
        // Push counts as on when the key has never been written.
        boolean isOpen = SPUtils.getInstance().getBoolean("EXTRA_IS_OPEN_PUSH", true);
        mSwitch.setChecked(isOpen);
        mSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);
        // The range text is filled before the option panel's visibility is set from the stored
        // switch.
        loadTimeRange();
        llOption.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        refreshOptionStates();
    }

    /**
     * The new flag is stored before the service is started, and the service is started on every
     * change in either direction.
     */
    private void onPushSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        SPUtils.getInstance().put("EXTRA_IS_OPEN_PUSH", isChecked);
        startService(new Intent(MessagePushSettingActivity.this, WebSocketService.class));
        // Turning push on sets all three options to 0 (on) and turning it off sets all three to 1,
        // so individual choices are not kept across a toggle of the switch.
        if (isChecked) {
            SPUtils.getInstance().put("IS_AI_DETECTION_OPEN", 0);
            SPUtils.getInstance().put("IS_MOVE_DETECTION_OPEN", 0);
            SPUtils.getInstance().put("IS_INTRUSION_DETECTION_OPEN", 0);
            llOption.setVisibility(View.VISIBLE);
        } else {
            SPUtils.getInstance().put("IS_AI_DETECTION_OPEN", 1);
            SPUtils.getInstance().put("IS_MOVE_DETECTION_OPEN", 1);
            SPUtils.getInstance().put("IS_INTRUSION_DETECTION_OPEN", 1);
            llOption.setVisibility(View.GONE);
        }
        refreshOptionStates();
    }

    // A stored value of 0 means the option is on, 1 means off
    private void refreshOptionStates() {
        // SPUtils.getInt without a default gives -1 for a missing key, which shows here as not
        // selected.
        ivIsIntrusionDetectionOpen.setSelected(SPUtils.getInstance().getInt("IS_INTRUSION_DETECTION_OPEN") == 0);
        ivIsAiAnalyseOpen.setSelected(SPUtils.getInstance().getInt("IS_AI_DETECTION_OPEN") == 0);
        ivIsMoveDetectionOpen.setSelected(SPUtils.getInstance().getInt("IS_MOVE_DETECTION_OPEN") == 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pickers are dropped and the bound views released after super.onDestroy().
        startPicker = null;
        endPicker = null;
        unbinder.unbind();
    }

    @OnClick({R.id.back_text_view, R.id.left_arrow, R.id.iv_is_move_detection_open, R.id.iv_is_intrusion_detection_open, R.id.iv_is_ai_analyse_open, R.id.time_range_text_view})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_arrow:
            case R.id.back_text_view:
                finish();
                break;
            case R.id.iv_is_move_detection_open:
                // Each option image flips its selected state and stores it with the same inverted
                // mapping: selected writes 0, unselected writes 1.
                ivIsMoveDetectionOpen.setSelected(!ivIsMoveDetectionOpen.isSelected());
                SPUtils.getInstance().put("IS_MOVE_DETECTION_OPEN", ivIsMoveDetectionOpen.isSelected() ? 0 : 1);
                break;
            case R.id.iv_is_intrusion_detection_open:
                ivIsIntrusionDetectionOpen.setSelected(!ivIsIntrusionDetectionOpen.isSelected());
                SPUtils.getInstance().put("IS_INTRUSION_DETECTION_OPEN", ivIsIntrusionDetectionOpen.isSelected() ? 0 : 1);
                break;
            case R.id.iv_is_ai_analyse_open:
                ivIsAiAnalyseOpen.setSelected(!ivIsAiAnalyseOpen.isSelected());
                SPUtils.getInstance().put("IS_AI_DETECTION_OPEN", ivIsAiAnalyseOpen.isSelected() ? 0 : 1);
                break;
            case R.id.time_range_text_view:
                if (startPicker == null) {
                    // The columns follow the library's order of year, month, day, hours, minutes
                    // and seconds, so only a time of day is picked, matching the HH:mm:ss text.
                    startPicker = new TimePickerBuilder(this, this)
                            .setType(new boolean[]{false, false, false, true, true, true})
                            .isCyclic(false)
                            .setLayoutRes(R.layout.layout_data_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
                                @Override
                                public void customLayout(View v) {
                                    TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                                    TextView ivCancel = (TextView) v.findViewById(R.id.btnCancel);
                                    TextView mTitle = (TextView) v.findViewById(R.id.tvTitle);
                                    WheelView hour = v.findViewById(R.id.hour);
                                    hour.setTextSize(30);

                                    // The submit button reads "next" because a confirmed start
                                    // time leads on to the end picker.
                                    tvSubmit.setText("下一个");
                                    ivCancel.setText("取消");
                                    mTitle.setText("开始时间");
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            b(view);
                                        }
                                    });
                                    ivCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            a(view);
                                        }
                                    });

                                }

                                private void b(View view) {
                                    // returnData() delivers the selected time to onTimeSelect
                                    // before the picker closes; cancel closes it without
                                    // delivering anything.
                                    startPicker.returnData();
                                    startPicker.dismiss();
                                }

                                private void a(View view) {
                                    startPicker.dismiss();
                                }
                            }).setOutSideCancelable(true)
                            .build();
                }
                // The picker opens at the current startTime, and show(timeRange) passes the range
                // view along so that onTimeSelect can tell this result from the end picker's.
                calendar.setTime(startTime);
                startPicker.setDate(calendar);
                startPicker.show(timeRange);
                break;
            default:
                break;
        }
    }


    private void loadTimeRange() {
        startTime = SharedPrefsUtil.getStartTime(this);
        endTime = SharedPrefsUtil.getEndTime(this);
        applyTimeRange();
    }

    private boolean applyTimeRange() {
        // An end earlier than the start is refused with a toast, and then nothing is displayed or
        // saved; equal times pass. For example, 08:00:00 and 20:30:00 display as
        // "08:00:00-20:30:00".
        if (endTime.before(startTime)) {
            ToastUtils2.showText("结束时间小于开始时间");
            return false;
        }
        String format1 = "HH:mm:ss";
        String startTimeString = DateFormat.format(format1, startTime) + "-" + DateFormat.format(format1, endTime);
        timeRange.setText(startTimeString);
        return true;
    }


    // The start picker is shown from the time range view; its result opens the end picker
    @Override
    public void onTimeSelect(Date date, View v) {
        // The end picker is shown without a view, so its result arrives with v null and takes the
        // else branch.
        if (v != null && v.getId() == R.id.time_range_text_view) {
            startTime = date;
            if (endPicker == null) {
                endPicker = new TimePickerBuilder(this, this)
                        .setType(new boolean[]{false, false, false, true, true, true})
                        .isCyclic(false)
                        .setLayoutRes(R.layout.layout_data_picker_view, new com.bigkoo.pickerview.listener.CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                                TextView ivCancel = (TextView) v.findViewById(R.id.btnCancel);
                                TextView mTitle = (TextView) v.findViewById(R.id.tvTitle);
                                tvSubmit.setText("确定");
                                ivCancel.setText("取消");
                                mTitle.setText("结束时间");
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        b(view);
                                    }
                                });
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        a(view);
                                    }
                                });

                            }

                            private void b(View view) {
                                endPicker.returnData();
                                endPicker.dismiss();
                            }

                            private void a(View view) {
                                endPicker.dismiss();
                            }
                        }).setOutSideCancelable(true)
                        .build();
            }
            // The end picker opens at the stored endTime, not at the newly chosen start.
            calendar.setTime(endTime);
            endPicker.setDate(calendar);
            endPicker.show();
        } else {
            // The range is saved and the service started only after it passes the order check in
            // applyTimeRange.
            endTime = date;
            if (applyTimeRange()) {
                SharedPrefsUtil.saveTimeRange(this, startTime, endTime);
                startService(new Intent(MessagePushSettingActivity.this, WebSocketService.class));
            }
        }
    }
}
