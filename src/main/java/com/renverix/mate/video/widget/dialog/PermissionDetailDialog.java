/*
 * Shows a full-width message panel pinned to the top of the screen, just below the status bar.
 * setMessage and setCancelOnTouchOutside only store values. refreshView applies them in onCreate
 * and again after each show, so changes made between shows take effect. appendMessage writes
 * straight to the text view and makes links in it clickable.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.renverix.mate.video.R;

/**
 * 权限详情
 */
public class PermissionDetailDialog extends Dialog  {


    /**
     * Defaults to true, so a touch outside the panel cancels it unless changed.
     */
    private boolean isCancel = true;
    private String message;

    public OnClickBottomListener onClickBottomListener;

    private TextView messageTv;

    /**
     * 底部点击接口
     */
    public interface OnClickBottomListener {

        /** 取消 */
        void onNegativeClick();

        /** 确定 */
        void onPositiveClick();

    }

    public PermissionDetailDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission_detail);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置dialog在屏幕顶部
        lp.gravity = Gravity.TOP;
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // With TOP gravity, y offsets the panel by the status bar height so the panel sits beneath
        // the bar.
        lp.y = statusBarHeight;
        //设置dialog宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initView();
        refreshView();
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        //点击外部是否可以取消
        setCanceledOnTouchOutside(isCancel);
    }

    @Override
    public void show() {
        // Refreshes after super.show so that values set since the last show are applied.
        super.show();
        refreshView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        messageTv = findViewById(R.id.message);
    }

    /**
     * 底部点击
     */
    public PermissionDetailDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;

        return this;
    }

    public String getMessage() {
        return message;
    }

    public PermissionDetailDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Needs the dialog to have been shown once, because messageTv is bound only in onCreate.
     * LinkMovementMethod lets clickable spans in the appended text respond to taps.
     */
    public void appendMessage(CharSequence message) {
        messageTv.append(message);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PermissionDetailDialog setCancelOnTouchOutside(boolean isCancel) {
        this.isCancel = isCancel;

        return this;
    }


}
