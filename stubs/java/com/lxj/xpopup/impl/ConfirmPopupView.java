// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

/** Title, content and cancel/confirm buttons, built in code. */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final com.lxj.xpopup.interfaces.OnConfirmListener confirm;
    private final OnCancelListener cancel;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, com.lxj.xpopup.interfaces.OnConfirmListener confirm, OnCancelListener cancel, boolean hideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText == null ? "取消" : cancelText;
        this.confirmText = confirmText == null ? "确定" : confirmText;
        this.confirm = confirm;
        this.cancel = cancel;
        this.hideCancel = hideCancel;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        TextView t = new TextView(getContext());
        t.setText(title);
        TextView c = new TextView(getContext());
        c.setText(content);
        LinearLayout buttons = new LinearLayout(getContext());
        Button no = new Button(getContext());
        no.setText(cancelText);
        no.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        no.setOnClickListener(v -> { if (cancel != null) cancel.onCancel(); dismiss(); });
        Button yes = new Button(getContext());
        yes.setText(confirmText);
        // Dismisses before calling onConfirm, whereas XPopup calls onConfirm first and then
        // dismisses.
        yes.setOnClickListener(v -> { dismiss(); if (confirm != null) confirm.onConfirm(); });
        buttons.addView(no);
        buttons.addView(yes);
        box.addView(t);
        box.addView(c);
        box.addView(buttons);
        contentView = box;
        addView(box, new FrameLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
