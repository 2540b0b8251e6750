// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

import java.util.List;

public class OptionsPickerView extends com.bigkoo.pickerview.f.b {
    public OptionsPickerView(Context context, com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) { super(context, listener); }

    public void setPicker(List<?> items) { a(items); }
}
