/*
 * Connects DeviceSetupActivity's fields and row taps to its layout. The constructor finds and
 * type-checks two bars and three rows in source, and gives each row a debouncing listener that
 * calls the activity's onClick. unbind undoes this once, nulling the activity's fields and
 * removing the row listeners; a second call throws.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class DeviceSetupActivity_ViewBinding implements Unbinder {
  private DeviceSetupActivity target;

  /**
   * The three row views are kept only so that unbind can clear their listeners.
   */
  private View rlBaseInfoView;

  private View rlDeviceCheckSelfView;

  private View rlComboView;

  /**
   * Rows are found and wired in the order base info, device check, combo; a missing or wrongly
   * typed view throws an IllegalStateException at that step, so every field after it stays unset.
   */
  public DeviceSetupActivity_ViewBinding(DeviceSetupActivity target, View source) {
    this.target = target;

    View view;
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.rl_base_info, "field 'rlBaseInfo' and method 'onClick'");
    target.rlBaseInfo = Utils.castView(view, R.id.rl_base_info, "field 'rlBaseInfo'", RelativeLayout.class);
    rlBaseInfoView = view;
    // Each tap is passed to target.onClick with the tapped row, and onClick chooses the screen by
    // the row's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_check_self, "field 'rlDeviceCheckSelf' and method 'onClick'");
    target.rlDeviceCheckSelf = Utils.castView(view, R.id.rl_device_check_self, "field 'rlDeviceCheckSelf'", RelativeLayout.class);
    rlDeviceCheckSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_combo, "field 'rlCombo' and method 'onClick'");
    target.rlCombo = Utils.castView(view, R.id.rl_combo, "field 'rlCombo'", RelativeLayout.class);
    rlComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is nulled before the resets, so a repeated call fails at the guard instead of touching
   * the cleared row fields.
   */
  @Override
  public void unbind() {
    DeviceSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stStatus = null;
    target.titleBar = null;
    target.rlBaseInfo = null;
    target.rlDeviceCheckSelf = null;
    target.rlCombo = null;

    // Removing each listener drops the row's reference to the anonymous listener and, through it,
    // to the activity.
    rlBaseInfoView.setOnClickListener(null);
    rlBaseInfoView = null;
    rlDeviceCheckSelfView.setOnClickListener(null);
    rlDeviceCheckSelfView = null;
    rlComboView.setOnClickListener(null);
    rlComboView = null;
  }
}
