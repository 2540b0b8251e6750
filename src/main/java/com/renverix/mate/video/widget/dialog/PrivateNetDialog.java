/*
 * Collects a name, an IP and a port for a private network entry in a centered, full-width dialog.
 * Callers set the title, bean and listeners before the first show. When the title is exactly
 * "编辑专网" and a bean is set, the three fields are prefilled from the bean. Confirm copies the field
 * text into edName, edIp and edPort, then calls the confirm listener with the dialog and the same
 * bean; the listener reads the input through the getters. Neither button dismisses the dialog, so
 * closing is up to the listeners.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.PrivateBean;

public class PrivateNetDialog extends Dialog implements View.OnClickListener {
    /**
     * Serves both as the displayed title and as the switch that turns on prefilling.
     */
    private String title;
    private TextView tv_title, tv_canle, tv_ok;
    private EditText ed_name, ed_ip, ed_port;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;
    /**
     * Captured only when OK is tapped with a confirm listener set. Until then they are null.
     */
    private String edName, edIp, edPort;
    /**
     * Handed back to onConfirm as it was given. It is only read here to prefill the fields.
     */
    private PrivateBean bean = null;


    public PrivateNetDialog(Context context) {
        super(context);

    }

    public PrivateNetDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Overloads Dialog.setTitle with a String and only stores the text. onCreate copies it into
     * tv_title, so it must be set before the first show.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setBean(PrivateBean bean) {
        this.bean = bean;
    }

    public void setCancel(IOnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirm(IOnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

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
        // requestFeature must come before setContentView, which is why the window is configured
        // before the layout is set.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_net);
        tv_title = findViewById(R.id.tv_title);
        ed_name = findViewById(R.id.et_net_name);
        ed_ip = findViewById(R.id.et_net_ip);
        ed_port = findViewById(R.id.et_net_port);
        tv_canle = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            // Prefilling needs both the exact edit title and a non-null bean. Any other title
            // leaves the fields empty.
            if (TextUtils.equals(title, "编辑专网")) {
                if (bean != null) {
                    ed_name.setText(bean.getNetName());
                    ed_ip.setText(bean.getNetIp());
                    ed_port.setText(bean.getNetPort());
                }
            }
        }


        tv_canle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                }
                break;
            case R.id.tv_ok:
                // Without a confirm listener, tapping OK does nothing and the getters keep their
                // old values.
                if (confirmListener != null) {
                    edName = ed_name.getText().toString();
                    edIp = ed_ip.getText().toString();
                    edPort = ed_port.getText().toString();
                    confirmListener.onConfirm(this, bean);
                }
                break;
            default:
                break;
        }
    }

    public interface IOnConfirmListener {
        void onConfirm(PrivateNetDialog dialog, PrivateBean bean);
    }

    public interface IOnCancelListener {
        void onCancel(PrivateNetDialog dialog);
    }
}
