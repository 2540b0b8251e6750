// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.view.OptionsPickerView;

/** OptionsPickerBuilder: sets up an OptionsPickerView; a()/build() builds it. */
public class a {
    private final OptionsPickerView view;

    public a(Context context, com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) { view = new OptionsPickerView(context, listener); }

    public a a(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { view.layoutRes = layoutRes; view.customListener = listener; return this; }

    public a setLayoutRes(int layoutRes, com.bigkoo.pickerview.listener.CustomListener listener) { return a(layoutRes, listener); }

    /** setItemVisibleCount */
    public a b(int count) { view.visibleCount = count; return this; }

    /** setSelectOptions */
    public a a(int option) { view.selected = option; return this; }

    public OptionsPickerView a() {
        view.init();
        return view;
    }

    public OptionsPickerView build() { return a(); }
}
