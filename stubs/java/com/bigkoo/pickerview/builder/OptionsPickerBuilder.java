// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.view.OptionsPickerView;

/** Sets up an OptionsPickerView; build() builds it. */
public class OptionsPickerBuilder {
    private final OptionsPickerView view;

    public OptionsPickerBuilder(Context context, com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) { view = new OptionsPickerView(context, listener); }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { view.layoutRes = layoutRes; view.customListener = listener; return this; }

    public OptionsPickerBuilder setItemVisibleCount(int count) { view.visibleCount = count; return this; }

    public OptionsPickerBuilder setSelectOptions(int option) { view.selected = option; return this; }

    public OptionsPickerView build() {
        view.init();
        return view;
    }
}
