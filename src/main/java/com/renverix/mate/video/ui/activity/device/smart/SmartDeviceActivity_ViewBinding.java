/*
 * Binds SmartDeviceActivity's @BindView fields: the constructor looks up each required view in
 * source by id and type and assigns it to the target, and unbind sets those fields to null and
 * drops the target.
 */
package com.renverix.mate.video.ui.activity.device.smart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class SmartDeviceActivity_ViewBinding implements Unbinder {
    private SmartDeviceActivity target;

    /**
     * The description string names the field in the error raised when a required view is missing
     * or of another type.
     */
    public SmartDeviceActivity_ViewBinding(SmartDeviceActivity target, View source) {
        this.target = target;

        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvNodeList = Utils.findRequiredViewAsType(source, R.id.rv_node_list, "field 'rvNodeList'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Only the first call clears; a second finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SmartDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stStatus = null;
        target.titleBar = null;
        target.rvNodeList = null;
        target.rvList = null;
        target.swipeRefreshLayout = null;
    }
}
