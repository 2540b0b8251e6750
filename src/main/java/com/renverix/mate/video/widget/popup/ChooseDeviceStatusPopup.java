/*
 * A full-width drop-down filter with a transparent background. It turns the radio button the user
 * checks into a status string for all, online or offline devices, passes that string to the
 * listener and closes. Tapping anywhere else on the content view just closes it.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.renverix.mate.video.R;

public class ChooseDeviceStatusPopup extends PopupWindow {
    public final static String STATUS_ALL = ""; //全部//
    public final static String STATUS_ONLINE = "1"; //在线//
    public final static String STATUS_OFFLINE = "0"; //离线//

    public interface DeviceStatusChooseListener {
        void onDeviceStatusChosen(String status);
    }

    /**
     * Stays null until set; while it is null, choosing a status only closes the popup.
     */
    private DeviceStatusChooseListener statusChooseListener;

    public void setStatusChooseListener(DeviceStatusChooseListener statusChooseListener) {
        this.statusChooseListener = statusChooseListener;
    }

    public ChooseDeviceStatusPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_choose_device_status, null, false);
        this.setContentView(view);
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> dismiss());
        RadioGroup radioGroup = view.findViewById(R.id.status_group);
        // Fires only when the checked id changes, so tapping the radio that is already checked
        // reports nothing and does not close the popup.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (statusChooseListener != null) {
                if (checkedId == R.id.status_all) {
                    statusChooseListener.onDeviceStatusChosen(STATUS_ALL);
                } else if (checkedId == R.id.status_online) {
                    statusChooseListener.onDeviceStatusChosen(STATUS_ONLINE);
                } else if (checkedId == R.id.status_offline) {
                    statusChooseListener.onDeviceStatusChosen(STATUS_OFFLINE);
                }
            }
            // Runs even with no listener or an unmatched id, so any change of choice closes the
            // popup.
            dismiss();
        });
    }
}
