/*
 * Small dialog with a spinner above a "loading" label, built in code with no layout resource.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 20 dp of padding on each side, turned into pixels with the screen density.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.DKGRAY);
        root.addView(text);
        setContentView(root);
        // Taps outside the dialog do not dismiss it; cancelability by the back key is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }
}
