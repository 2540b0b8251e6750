// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

public class OptionsPickerBuilder extends com.bigkoo.pickerview.b.a {
    public OptionsPickerBuilder(Context context, com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) { super(context, listener); }
}
