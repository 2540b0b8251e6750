/*
 * Shows a full-screen popup with a dimmed backdrop where the user picks a query date and confirms
 * it. Tapping the start or end field opens one of two wheel time pickers drawn inside the popup's
 * ll_parent container. Each picker writes its choice back into its field as yyyy-MM-dd text. The
 * complete button reads only the end field, hands that text to the OnSelectTimeListener and closes
 * the popup, while cancel just closes it. Both pickers are built in setupView, which needs
 * findView to have already bound llParent and the text fields.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.widget.base.BasePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimePopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Last dates chosen in each picker; the complete button reads the text fields, not these.
     */
    private Date mStartDate, mEndDate;
    private FrameLayout llParent;
    private TextView tv_start_time, tv_end_time;
    private TimePickerView pvCustomTimeStart, pvCustomTimeEnd;
    private Button bt_complete;
    private View bt_cancel;


    /**
     * 选择时间回调
     */
    public interface OnSelectTimeListener {
        /**
         * Receives yyyy-MM-dd strings taken from the end field; see onClick for what each argument
         * holds.
         */
        void RefreshCloudRecordEvnet(String startTime, String endTime);
    }

    private OnSelectTimeListener onSelectTimeListener;

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    public SelectTimePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void setupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black (alpha 0x50) spread over the whole full-screen window behind the
        // content.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_anim_below_style);
    }

    @Override
    protected void findView() {
        // llParent becomes the decor view that both pickers draw into, so it must be found before
        // initCustomTimePicker runs.
        llParent = getRoot().findViewById(R.id.ll_parent);
        tv_start_time = getRoot().findViewById(R.id.tv_start_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time = getRoot().findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        bt_complete = getRoot().findViewById(R.id.bt_complete);
        bt_complete.setOnClickListener(this);
        bt_cancel = getRoot().findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);

    }

    @Override
    protected void setupView() {
        initCustomTimePicker();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_start_time) {
            if (pvCustomTimeStart != null) {
                pvCustomTimeStart.show();
            }
        } else if (view.getId() == R.id.tv_end_time) {
            if (pvCustomTimeStart != null) {
                pvCustomTimeEnd.show();
            }
        } else if (view.getId() == R.id.bt_complete) {
            // Only the end field is checked and sent; an empty field shows a toast and leaves the
            // popup open.
            String endTime = tv_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(endTime)) {
                ToastUtils2.showText("请选择要查询的日期");
                return;
            }
            LogManager.logError("选择时间：" + endTime);
            if (onSelectTimeListener != null) {
                // The same end-field string is passed as both arguments.
                onSelectTimeListener.RefreshCloudRecordEvnet(endTime, endTime);
            }
            dismiss();
        } else if (view.getId() == R.id.bt_cancel) {
            dismiss();
        }
    }


    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {
        // selectedDate is the current moment; it is both the default wheel position and the upper
        // bound, so neither picker can reach a future time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 selects the first day of the year set here as
        // the lower bound; the time of day keeps the current clock value.
        startDate.set(2010, 0, 1);
        // Full date-time wheels, but the listener formats with getTime, so any hour, minute and
        // second picked here are dropped from the shown text.
        pvCustomTimeStart = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mStartDate = date;
                tv_start_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setDecorView(llParent)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleText("开始时间")
                .isCyclic(true)
                .setOutSideCancelable(false)
                .setDate(selectedDate)//设置默认时间
                .setTitleBgColor(0xFF000000)
                .setRangDate(startDate, selectedDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .isDialog(false)
                .build();//构建

        // Date-only wheels; the hour, minute and second labels passed below belong to columns that
        // setType hides.
        pvCustomTimeEnd = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mEndDate = date;
                tv_end_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setDecorView(llParent)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleText("查询日期")
                .isCyclic(true)
                .setOutSideCancelable(false)
                .setDate(selectedDate)//设置默认时间
                .setTitleBgColor(0xFF000000)
                .setRangDate(startDate, selectedDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .isDialog(false)
                .build();//构建
    }

    /**
     * Builds a new formatter on each call, using the default locale and the pattern yyyy-MM-dd.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void dismiss() {
        // setWindowAlpha(1.0f) runs after every dismissal, whether it comes from either button or
        // from any other dismiss call.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_pop_select_time;
    }

}
