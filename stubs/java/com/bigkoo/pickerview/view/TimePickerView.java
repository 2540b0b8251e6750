// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

import java.util.Calendar;

public class TimePickerView extends com.bigkoo.pickerview.f.c {
    public TimePickerView(Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) { super(context, listener); }

    public void setDate(Calendar date) { a(date); }
}
