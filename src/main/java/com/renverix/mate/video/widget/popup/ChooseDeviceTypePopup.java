package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.renverix.mate.video.R;

/**
 * Filter popup holding four device-type checkboxes. Their checked state lives only in these views.
 */
public class ChooseDeviceTypePopup extends PopupWindow {
    private CheckBox recordVideoCb;
    private CheckBox cloudPlatformCb;
    private CheckBox nvrCb;
    private CheckBox broadcastCb;

    public ChooseDeviceTypePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_choose_device_type, null, false);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        // The checkbox fields are filled here, so this must run before the reset listener can
        // fire.
        this.initView(view);
        view.setOnClickListener(v -> {
            // A tap on the content dismisses only while the popup is showing.
            if (this.isShowing()) {
                dismiss();
            }
        });
        // Reset only unchecks the boxes. The popup stays open and nothing is notified.
        view.findViewById(R.id.reset_text).setOnClickListener(v -> {
            recordVideoCb.setChecked(false);
            cloudPlatformCb.setChecked(false);
            nvrCb.setChecked(false);
            broadcastCb.setChecked(false);
        });
    }

    private void initView(View view) {
        this.recordVideoCb = view.findViewById(R.id.choose_record_video);
        this.cloudPlatformCb = view.findViewById(R.id.choose_cloud);
        this.nvrCb = view.findViewById(R.id.choose_nvr);
        this.broadcastCb = view.findViewById(R.id.choose_broadcast);
    }


}
