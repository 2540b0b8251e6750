/*
 * Connects the status bar, title bar and device list views of MultiPlayerActivity2 to its fields
 * by resource id, throwing if any view is missing or of the wrong type. unbind sets them to null
 * once and throws if called again.
 */
package com.renverix.mate.video.ui.activity.play.mul;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class MultiPlayerActivity2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated call is detected.
     */
    private MultiPlayerActivity2 target;

    public MultiPlayerActivity2_ViewBinding(MultiPlayerActivity2 target, View source) {
        this.target = target;

        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MultiPlayerActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so an unbind call that comes later fails the check above.
        this.target = null;

        target.stStatus = null;
        target.titleBar = null;
        target.rvDevice = null;
    }
}
