// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/** One wheel (options1) of items; returnData() reports the chosen index. */
public class OptionsPickerView extends BasePickerView {
    private static final String[] IDS = {"options1"};
    public final com.bigkoo.pickerview.listener.OnOptionsSelectListener listener;
    public int selected, visibleCount = 5;
    private final List<String> items = new ArrayList<>();
    private WheelView wheel;

    public OptionsPickerView(Context context, com.bigkoo.pickerview.listener.OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected String[] wheelIds() { return IDS; }

    @Override
    protected void initWheels() {
        wheel = wheel("options1");
        for (String other : new String[]{"options2", "options3"}) {
            WheelView w = wheel(other);
            if (w != null) w.setVisibility(android.view.View.GONE);
        }
        if (wheel != null) {
            wheel.setItems(items);
            wheel.setCurrentItem(selected);
        }
    }

    /** Items are shown by String.valueOf. */
    public void setPicker(List<?> list) {
        items.clear();
        if (list != null) for (Object o : list) items.add(String.valueOf(o));
        if (wheel != null) {
            wheel.setItems(items);
            wheel.setCurrentItem(selected);
        }
    }

    @Override
    public void returnData() {
        int i = wheel != null ? wheel.getCurrentItem() : selected;
        // The second and third indexes are always 0 because only one wheel is used, while the
        // library reports an index for each of its up to three wheels.
        if (listener != null) listener.onOptionsSelect(i, 0, 0, clickView);
    }
}
