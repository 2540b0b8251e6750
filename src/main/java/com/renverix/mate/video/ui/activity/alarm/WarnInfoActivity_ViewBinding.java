/*
 * Connects the five @BindView fields of WarnInfoActivity to their views in source, failing when an
 * id is missing or the view has another type. unbind nulls the same fields once. The target
 * reference doubles as a flag, so a second unbind throws IllegalStateException.
 */
package com.renverix.mate.video.ui.activity.alarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TipView;
import com.renverix.mate.video.widget.TitleBar;

public class WarnInfoActivity_ViewBinding implements Unbinder {
    private WarnInfoActivity target;

    public WarnInfoActivity_ViewBinding(WarnInfoActivity target, View source) {
        this.target = target;

        // No click listeners are set here, so unbind has only fields to clear.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvWarnInfo = Utils.findRequiredViewAsType(source, R.id.rv_warn_info, "field 'rvWarnInfo'", androidx.recyclerview.widget.RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);

        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    }

    @Override
    public void unbind() {
        WarnInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.rvWarnInfo = null;
        target.swipeRefreshLayout = null;
        target.tipView = null;
        target.stStatus = null;
    }
}
