/*
 * Resizes a bottom popup to fit beside the system navigation bar. After the library's init, it
 * takes itself off its current parent and adds itself again through popupInfo.o with explicit
 * layout params. In portrait it spans the full width, and its height is the screen height minus
 * the nav bar height when the nav bar is visible. In landscape it spans the full height, and its
 * width loses the nav bar height only when the nav bar is visible and the activity is full screen.
 */
package com.renverix.mate.video.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ChooseBottomPopView extends BottomPopupView {

    public ChooseBottomPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // A null parent means the view is not attached yet, so the size adjustment is skipped
        // entirely.
        ViewGroup inflater = (ViewGroup) this.getParent();
        if (inflater != null) {
            // 移除后重新添加，尺寸扣除导航栏高度
            inflater.removeView(this);

            boolean navBarVisible = XPopupUtils.isNavBarVisible(this.getContext());
            // The context is cast to Activity, so this popup must be built with an Activity
            // context or init throws ClassCastException.
            boolean fullScreen = ScreenUtils.isFullScreen((Activity) getContext());
            if (ScreenUtils.isPortrait()) {
                // -1 is MATCH_PARENT; for example, a screen height of 2000 with a visible
                // 120-pixel nav bar gives a popup height of 1880.
                this.popupInfo.o.addView(this, new FrameLayout.LayoutParams(-1, ScreenUtils.getScreenHeight() - (navBarVisible ? BarUtils.getNavBarHeight() : 0)));
            } else {
                this.popupInfo.o.addView(this, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() - (navBarVisible && fullScreen ? BarUtils.getNavBarHeight() : 0), -1));

            }
        }
    }
}
