// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Sets up a TimePickerView; build() builds it. */
public class TimePickerBuilder {
    private final TimePickerView view;

    public TimePickerBuilder(Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) { view = new TimePickerView(context, listener); }

    public TimePickerBuilder setType(boolean[] type) { view.type = type; return this; }

    public TimePickerBuilder isCyclic(boolean cyclic) { view.cyclic = cyclic; return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { view.start = start; view.end = end; return this; }

    public TimePickerBuilder setLayoutRes(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { view.layoutRes = layoutRes; view.customListener = listener; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { view.outSideCancelable = cancelable; return this; }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) { view.centerLabel = centerLabel; return this; }

    /**
     * The flag is only stored: the picker is still added to the decor view, while the library
     * shows a picker built with it inside a dialog.
     */
    public TimePickerBuilder isDialog(boolean dialog) { view.dialog = dialog; return this; }

    public TimePickerBuilder setDecorView(ViewGroup decorView) { view.decorView = decorView; return this; }

    public TimePickerBuilder setCancelText(String text) { view.cancelText = text; return this; }

    public TimePickerBuilder setSubmitText(String text) { view.submitText = text; return this; }

    public TimePickerBuilder setTitleText(String text) { view.titleText = text; return this; }

    public TimePickerBuilder setContentTextSize(int size) { view.contentTextSize = size; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { view.titleBgColor = color; return this; }

    public TimePickerBuilder setDate(Calendar date) { view.date = date; return this; }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        view.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerView build() {
        view.init();
        return view;
    }
}
