// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

/** A list of texts under the anchor; a tap reports (position, text) and dismisses. */
public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final com.lxj.xpopup.interfaces.OnSelectListener listener;

    public AttachListPopupView(Context context, String[] data, com.lxj.xpopup.interfaces.OnSelectListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            final int pos = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> { if (listener != null) listener.onSelect(pos, data[pos]); dismiss(); });
            box.addView(item);
        }
        contentView = box;
        addView(box, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
