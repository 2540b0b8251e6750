/*
 * Fills BroadUnChooseDeviceActivity's three view fields from a source view and clears them again.
 * The constructor looks up each view by id and checks its type; unbind drops the stored target
 * first and then nulls the fields, so a binding can be released only once.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class BroadUnChooseDeviceActivity_ViewBinding implements Unbinder {
    private BroadUnChooseDeviceActivity target;

    public BroadUnChooseDeviceActivity_ViewBinding(BroadUnChooseDeviceActivity target, View source) {
        this.target = target;

        target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        BroadUnChooseDeviceActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddDevice = null;
        target.stStatus = null;
        target.titleBar = null;
    }
}
