/*
 * Shows a centered dialog with a platform notice taken from a ResultBean. The text is either the
 * decrypted notice content or a fallback sentence built from the platform name and status. Below
 * it is a timestamp that prefers the update date over the create date. Pressing OK stores a
 * SharedPreferences flag keyed by the current date and the platform flag, then dismisses the
 * dialog.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.utils.CryptoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemNoticeDialog extends Dialog {

    /**
     * onCreate and the OK handler both dereference this, so it must not be null.
     */
    private final PlatformBean.ResultBean mResultBean;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvOk;

    public SystemNoticeDialog(Context context, PlatformBean.ResultBean resultBean) {
        super(context, R.style.Theme_dialog);
        this.mResultBean = resultBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        // CENTER already includes horizontal centering, so the OR leaves the gravity as plain
        // CENTER.
        lp.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        //透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_system_notice);

        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        tvOk = findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(view -> {
            // The key is "IS_SHOW_NOTICE_", the device's current date as yyyyMMdd, an underscore
            // and the platform flag, so every day and platform gets its own key.
            SPUtils.getInstance().put("IS_SHOW_NOTICE_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + mResultBean.getPlatformFlag(), true);
            dismiss();
        });

        // If decryption throws, the stack trace is printed and the content view keeps its layout
        // text.
        try {
            if (TextUtils.isEmpty(mResultBean.getNoticeContext())) {
                // With no notice content, the text reads as the platform name followed by "正在" and
                // the status string.
                tvContent.setText(String.format("%s平台正在%s", mResultBean.getPlatformName(), mResultBean.getStatusStr()));
            } else {
                tvContent.setText(CryptoUtils.decryptAes(mResultBean.getNoticeContext(), "PLACEHOLDER_KEY_"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SimpleDateFormat.format treats a Number as epoch milliseconds, and zero or below counts
        // as no date, so the update date wins and the create date is the fallback.
        if (mResultBean.getUpdateDate() > 0) {
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mResultBean.getUpdateDate()));
        } else if (mResultBean.getCreateDate() > 0) {
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mResultBean.getCreateDate()));
        } else {
            // Cleared when neither date is set.
            tvTime.setText("");
        }
    }


}
