/*
 * Builds its whole layout in code in onCreate: a centered title, a message, and two equal-width
 * buttons that forward clicks to an optional listener. Title and message are copied into their
 * views only there, so the setters take effect only when called before the dialog is first shown.
 * Neither button dismisses the dialog; that is left to the listener.
 */
package com.renverix.mate.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认对话框：标题、内容、取消 / 确定
 */
public class CommonDialog extends Dialog {
    private String title;
    private String message;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels, e.g. 32 at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        LinearLayout buttons = new LinearLayout(context);
        Button negative = new Button(context);
        negative.setText("取消");
        Button positive = new Button(context);
        positive.setText("确定");
        // Zero width with weight 1 gives each button half the row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(negative, half);
        // A copy is passed so each button holds its own params object.
        buttons.addView(positive, new LinearLayout.LayoutParams(half));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        // The listener is read at click time, so it may be set after the dialog is shown.
        negative.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
        positive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
    }

    /**
     * Overloads rather than overrides Dialog's setTitle, so the window title is left alone and the
     * text shows in the layout's title view. Returns this for chaining.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
