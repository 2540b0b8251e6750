/*
 * Shows or hides the system bars for an activity through ImmersionBar, with dark or light
 * status-bar text and keyboard handling enabled.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

public class StatusBarUtils {

    public static void setStatusBarVisible(Activity activity, boolean visible, boolean dark) {
        // Both branches set the same font and keyboard options; only the hide flag differs.
        if (visible){
            ImmersionBar.with(activity).statusBarDarkFont(dark,0f).hideBar(BarHide.FLAG_SHOW_BAR).keyboardEnable(true)
                    .init();
        }else{
            ImmersionBar.with(activity).statusBarDarkFont(dark,0f).hideBar(BarHide.FLAG_HIDE_BAR).keyboardEnable(true)
                    .init();
        }
    }

}
