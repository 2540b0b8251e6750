/*
 * Connects the activity's annotated fields to views found under the given source view, and sends
 * clicks on the device row and the commit button to onViewClicked through debouncing listeners.
 * unbind nulls every bound field and detaches both listeners; a second call throws because target
 * is already cleared.
 */
package com.renverix.mate.video.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TitleBar;

public class AddCustomGroupActivity_ViewBinding implements Unbinder {
  private AddCustomGroupActivity target;

  /**
   * Held so unbind can remove the click listener set on this view.
   */
  private View rlDeviceView;

  private View btCommitView;

  public AddCustomGroupActivity_ViewBinding(final AddCustomGroupActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, so a layout without these
    // ids fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'rlDevice' and method 'onViewClicked'");
    target.rlDevice = Utils.castView(view, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    rlDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCustomGroupActivity target = this.target;
    // Clearing target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvDevice = null;
    target.rlDevice = null;
    target.btCommit = null;

    rlDeviceView.setOnClickListener(null);
    rlDeviceView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
