/*
 * The four checkboxes share one change listener, and each toggle rebuilds the full selection from
 * all four boxes rather than reporting only the box that changed. The reset link unchecks the
 * boxes one at a time, so the listener can see several intermediate selections. Tapping the
 * background closes the window, while the boxes keep their state for the next time it is shown.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.renverix.mate.video.R;

/**
 * Filter popup holding four device-type checkboxes. Every change reports the ticked types, joined
 * with commas ("" when none is ticked).
 */
public class ChooseDeviceTypePopup extends PopupWindow {
    public final static String TYPE_RECORD_VIDEO = "1"; //录像//
    public final static String TYPE_CLOUD = "2"; //云台//
    public final static String TYPE_NVR = "3"; //NVR//
    public final static String TYPE_BROADCAST = "4"; //广播//

    public interface DeviceTypeChooseListener {
        void onDeviceTypeChosen(String types);
    }

    private DeviceTypeChooseListener typeChooseListener;

    public void setTypeChooseListener(DeviceTypeChooseListener typeChooseListener) {
        this.typeChooseListener = typeChooseListener;
    }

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
        this.initView(view);
        // The isShowing check keeps dismiss from running on a window that is already closed.
        view.setOnClickListener(v -> {
            if (this.isShowing()) {
                dismiss();
            }
        });
        // Reset unchecks the boxes, each reporting its change. The popup stays open.
        view.findViewById(R.id.reset_text).setOnClickListener(v -> {
            // Boxes are cleared in a fixed order, and only boxes that actually change fire the
            // listener; with record video and NVR ticked, the listener gets "3" and then "".
            recordVideoCb.setChecked(false);
            cloudPlatformCb.setChecked(false);
            nvrCb.setChecked(false);
            broadcastCb.setChecked(false);
        });
    }

    /**
     * Must run in the constructor before any box can change, because the shared listener reads all
     * four fields.
     */
    private void initView(View view) {
        this.recordVideoCb = view.findViewById(R.id.choose_record_video);
        this.cloudPlatformCb = view.findViewById(R.id.choose_cloud);
        this.nvrCb = view.findViewById(R.id.choose_nvr);
        this.broadcastCb = view.findViewById(R.id.choose_broadcast);
        // Ignores which box changed and what its new state is; it always reports the combined
        // result of checkedTypes().
        CompoundButton.OnCheckedChangeListener report = (box, checked) -> {
            if (typeChooseListener != null) {
                typeChooseListener.onDeviceTypeChosen(checkedTypes());
            }
        };
        for (CheckBox box : new CheckBox[]{recordVideoCb, cloudPlatformCb, nvrCb, broadcastCb}) {
            box.setOnCheckedChangeListener(report);
        }
    }

    /**
     * The two arrays are matched by index, so the output order is fixed whatever order the boxes
     * were ticked in; record video plus NVR gives "1,3".
     */
    private String checkedTypes() {
        CheckBox[] boxes = {recordVideoCb, cloudPlatformCb, nvrCb, broadcastCb};
        String[] types = {TYPE_RECORD_VIDEO, TYPE_CLOUD, TYPE_NVR, TYPE_BROADCAST};
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                // A comma is added only before the second and later entries, so there is never a
                // leading or trailing separator.
                checked.append(checked.length() > 0 ? "," : "").append(types[i]);
            }
        }
        return checked.toString();
    }


}
