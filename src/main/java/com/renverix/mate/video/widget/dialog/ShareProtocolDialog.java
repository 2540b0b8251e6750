/*
 * Asks the user to accept a sharing agreement in a full-width dialog. Disagree only dismisses.
 * Agree records acceptance through SPUtils under the key IS_AGREE_SHARE_PROTOCOL and then notifies
 * the positive listener, leaving dismissal to that listener.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;

public class ShareProtocolDialog extends Dialog {

    private OnPositiveClickListener mOnPositiveClickListener;
    private TextView tvDisagree;
    private TextView tvAgree;

    public void setOnPositiveClickListener(OnPositiveClickListener onPositiveClickListener) {
        this.mOnPositiveClickListener = onPositiveClickListener;
    }

    public ShareProtocolDialog(Context context) {
        super(context, R.style.Theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_protocol);

        //设置dialog在屏幕中间
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getAttributes().gravity = Gravity.CENTER;
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Offsets the window vertically by the status bar height; it is applied together with the
        // other attributes below.
        lp.y = statusBarHeight;
        //设置dialog宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;;
        window.setAttributes(lp);

        tvDisagree = findViewById(R.id.tv_disagree);
        tvAgree = findViewById(R.id.tv_agree);

        tvDisagree.setOnClickListener(v -> {
            dismiss();
        });

        tvAgree.setOnClickListener(v -> {
            // The flag is saved before the listener runs, so the listener can already read it.
            SPUtils.getInstance().put("IS_AGREE_SHARE_PROTOCOL", true);
            if (mOnPositiveClickListener != null) {
                mOnPositiveClickListener.onPositiveClick();
            }
        });
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

}
