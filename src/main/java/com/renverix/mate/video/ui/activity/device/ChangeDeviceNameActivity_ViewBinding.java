/*
 * Connects the activity's layout views to its fields and routes commit button clicks to its
 * onClick, in the form ButterKnife uses; the constructor does all the binding and unbind reverses
 * it. Clicks pass through DebouncingOnClickListener, which ignores a click that follows too
 * closely on a previous one.
 */
package com.renverix.mate.video.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TitleBar;

public class ChangeDeviceNameActivity_ViewBinding implements Unbinder {
  private ChangeDeviceNameActivity target;

  private View commitView;

  public ChangeDeviceNameActivity_ViewBinding(final ChangeDeviceNameActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    // Looked up once as a plain View so the same reference can fill btCommit and be kept in
    // commitView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDeviceNameActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.btCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
