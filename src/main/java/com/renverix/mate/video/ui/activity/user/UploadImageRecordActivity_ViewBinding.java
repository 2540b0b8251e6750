/*
 * Fills the three annotated view fields of UploadImageRecordActivity by ID from the given root
 * view, and sets them back to null on unbind. findRequiredViewAsType throws, naming the field,
 * when a view is missing or has the wrong type, so the layout must contain all three IDs.
 */
package com.renverix.mate.video.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class UploadImageRecordActivity_ViewBinding implements Unbinder {
    private UploadImageRecordActivity target;

    public UploadImageRecordActivity_ViewBinding(UploadImageRecordActivity target, View source) {
        this.target = target;

        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UploadImageRecordActivity target = this.target;
        // Only the first unbind succeeds; once target is cleared, any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stStatus = null;
        target.titleBar = null;
        target.rvList = null;
    }
}
