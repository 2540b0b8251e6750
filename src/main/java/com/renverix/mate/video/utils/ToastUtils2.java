/*
 * Shows short toasts from any thread by posting to the main handler. One Toast is reused until the
 * gravity changes, and an optional icon is inserted into the toast's LinearLayout view at a given
 * index.
 */
package com.renverix.mate.video.utils;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renverix.mate.video.App;

public class ToastUtils2 {
    private static Toast toast;
    private static int lastGravity = -1;
    private static ImageView iconView;

    public static void showText(String text) {
        showTextAt(text, Gravity.CENTER);
    }
    public static void showTextAt(String text,int gravity) {
        showTextWithIcon(text, gravity,0);
    }
    public static void showTextWithIcon(String text, int gravity, int icon) {
        showToast(text, gravity, icon, 0 );
    }
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Dropping the reference makes the next show build a fresh toast.
            toast = null;
        }
    }



    public static void showToast(final String text, int gravity, int icon, int index ) {
        // Posting lets callers on any thread show a toast, since the work runs on the main thread.
        App.getMainHandler().post(() -> showToastNow(gravity, text, icon, index));
    }

    private static void showToastNow(int gravity, String text, int icon, int index) {
        // A new toast is needed when the gravity changes, so lastGravity tracks the gravity the
        // current toast was built for.
        if (toast == null || gravity != lastGravity) {
            lastGravity = gravity;
            toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        }
        // BOTTOM leaves the toast's default position untouched.
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.setText(text);
        // The icon from the previous call is removed first, so icons do not accumulate on the
        // reused toast.
        if (iconView != null && iconView.getParent() != null) {
            ((LinearLayout) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
        if (icon != 0) {
            LinearLayout view = (LinearLayout) toast.getView();
            ImageView imageView = new ImageView(App.getInstance());
            imageView.setImageResource(icon);
            view.addView(imageView, index);
            iconView = imageView;
        }
        toast.show();
    }
}
