// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** TimePickerBuilder: sets up a TimePickerView; a() builds it. */
public class b {
    private final TimePickerView view;

    public b(Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) { view = new TimePickerView(context, listener); }

    /** setType */
    public b a(boolean[] type) { view.type = type; return this; }

    public b setType(boolean[] type) { return a(type); }

    /** isCyclic */
    public b c(boolean cyclic) { view.cyclic = cyclic; return this; }

    public b a(Calendar start, Calendar end) { view.start = start; view.end = end; return this; }

    public b setRangDate(Calendar start, Calendar end) { return a(start, end); }

    public b a(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { view.layoutRes = layoutRes; view.customListener = listener; return this; }

    public b setLayoutRes(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { return a(layoutRes, listener); }

    /** setOutSideCancelable */
    public b b(boolean cancelable) { view.outSideCancelable = cancelable; return this; }

    /** isCenterLabel */
    public b d(boolean centerLabel) { view.centerLabel = centerLabel; return this; }

    /** isDialog */
    public b a(boolean dialog) { view.dialog = dialog; return this; }

    /** setDecorView */
    public b a(ViewGroup decorView) { view.decorView = decorView; return this; }

    /** setCancelText */
    public b b(String text) { view.cancelText = text; return this; }

    /** setSubmitText */
    public b a(String text) { view.submitText = text; return this; }

    /** setTitleText */
    public b c(String text) { view.titleText = text; return this; }

    /** setContentTextSize */
    public b a(int size) { view.contentTextSize = size; return this; }

    /** setTitleBgColor */
    public b b(int color) { view.titleBgColor = color; return this; }

    /** setDate */
    public b a(Calendar date) { view.date = date; return this; }

    /** setLabel */
    public b a(String year, String month, String day, String hours, String mins, String seconds) {
        view.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** build */
    public TimePickerView a() {
        view.init();
        return view;
    }
}
