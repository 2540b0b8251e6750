/*
 * Shows a bottom dialog with name, IP and port fields for adding or editing a private network
 * entry. The caller sets the title, the bean and the listeners before the dialog is shown.
 * onCreate reads them once, so setting them after the first show doesn't change the title or the
 * prefilled text. Pressing OK copies the three fields into edName, edIp and edPort, then passes
 * the dialog and the bean to the confirm listener. Neither button dismisses the dialog itself; the
 * listeners must do that.
 */
package com.renverix.mate.video.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.PrivateBean;

public class SystemDialog extends Dialog implements View.OnClickListener {

    /**
     * Also acts as a mode switch: only the exact title "编辑专网" prefills the fields from the bean.
     */
    private String title;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;
    private EditText ed_name;
    private EditText ed_ip;
    private EditText ed_port;
    private TextView tv_title;
    private Button bt_canle;
    private Button bt_ok;
    private String edName;
    private String edIp;
    private String edPort;
    /**
     * Null when adding. It is passed back unchanged to the confirm listener, so the caller can
     * tell an edit from an add.
     */
    private PrivateBean bean = null;

    public SystemDialog(Context context) {
        super(context);
    }

    public SystemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setBean(PrivateBean bean) {
        this.bean = bean;
    }

    public void setCancel(IOnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirm(IOnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * These getters return null until OK has been pressed with a confirm listener set.
     */
    public String getEdName() {
        return edName;
    }

    public String getEdIp() {
        return edIp;
    }

    public String getEdPort() {
        return edPort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestFeature must run before any content is set, so this setup comes before
        // super.onCreate and setContentView; otherwise the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the decor view padding lets MATCH_PARENT span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);

        tv_title = findViewById(R.id.tv_title);
        ed_name = findViewById(R.id.et_net_name);
        ed_ip = findViewById(R.id.et_net_ip);
        ed_port = findViewById(R.id.et_net_port);
        bt_canle = findViewById(R.id.btn_canle);
        bt_ok = findViewById(R.id.btn_ok);

        // An empty or null title keeps the layout's default text and skips prefilling.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            if (TextUtils.equals(title, "编辑专网")) {
                if (bean != null) {
                    ed_name.setText(bean.getNetName());
                    ed_ip.setText(bean.getNetIp());
                    ed_port.setText(bean.getNetPort());
                }
            }
        }
        bt_canle.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_canle:
                if (cancelListener != null) {
                    // The dialog stays open after this call; dismissing it is up to the listener.
                    cancelListener.onCancel(this);
                }
                break;
            // Field text is captured only when a confirm listener exists; without one, OK does
            // nothing and the getters stay null.
            case R.id.btn_ok:
                if (confirmListener != null) {
                    edName = ed_name.getText().toString();
                    edIp = ed_ip.getText().toString();
                    edPort = ed_port.getText().toString();
                    confirmListener.onConfirm(this, bean);
                }
                break;
        }
    }

    /**
     * Callback for the cancel button; it receives the dialog so the listener can dismiss it.
     */
    public interface IOnCancelListener {
        public void onCancel(SystemDialog dialog);
    }

    /**
     * Callback for OK; the bean is the one passed to setBean, or null.
     */
    public interface IOnConfirmListener {
        public void onConfirm(SystemDialog dialog, PrivateBean bean);
    }
}
