/*
 * Binds CapturePictureFragment's five annotated view fields to views found by id in the inflated
 * layout; each lookup throws when its id is missing or the view has the wrong type, naming the
 * field in the message. unbind nulls those fields and forgets the target, so a second call throws
 * IllegalStateException.
 */
package com.renverix.mate.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class CapturePictureFragment_ViewBinding implements Unbinder {
    private CapturePictureFragment target;

    public CapturePictureFragment_ViewBinding(CapturePictureFragment target, View source) {
        this.target = target;

        target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.picture_recycler_view, "field 'pictureRecyclerView'", RecyclerView.class);
        // bottomLayout and cancelSelect are plain View fields, so their lookups check no cast
        // type.
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomLayout'");
        target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteTextView'", TextView.class);
        target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", ImageView.class);
        target.cancelSelect = Utils.findRequiredView(source, R.id.cancel_select, "field 'cancelSelect'");
    }

    @Override
    public void unbind() {
        CapturePictureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pictureRecyclerView = null;
        target.bottomLayout = null;
        target.deleteTextView = null;
        target.selectAll = null;
        target.cancelSelect = null;
    }
}
