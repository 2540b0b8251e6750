// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

public class TimePickerBuilder extends com.bigkoo.pickerview.b.b {
    public TimePickerBuilder(Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) { super(context, listener); }
}
