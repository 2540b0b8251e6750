// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/** Content placed under popupInfo.atView (above it for PopupPosition.Top). */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    protected int shadowColor() { return 0; }

    @Override
    protected void init() {
        super.init();
        View at = popupInfo.atView;
        if (contentView == null || at == null || popupInfo.o == null) return;
        int[] loc = new int[2];
        at.getLocationInWindow(loc);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.leftMargin = loc[0];
        // Only Top puts content above; any other value goes below, without XPopup's check of the
        // room on each side.
        if (popupInfo.popupPosition == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = Math.max(0, popupInfo.o.getHeight() - loc[1]);
        } else {
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.topMargin = loc[1] + at.getHeight();
        }
        contentView.setLayoutParams(lp);
    }
}
