/*
 * Binds DeviceBaseInfoActivity's annotated fields to the views found in the source view. It also
 * wires the rename row and the restart button to the activity's onClick. ButterKnife.bind in
 * onCreate creates this binding, and unbind undoes it. unbind clears every field and listener and
 * may run only once.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class DeviceBaseInfoActivity_ViewBinding implements Unbinder {
  private DeviceBaseInfoActivity target;

  /**
   * Both click views are kept here so unbind can remove their listeners.
   */
  private View rlDeviceNameView;

  private View restartDeviceView;

  public DeviceBaseInfoActivity_ViewBinding(final DeviceBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change surfaces here during onCreate.
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The rename row is both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_device_name, "field 'rlDeviceName' and method 'onClick'");
    target.rlDeviceName = Utils.castView(view, R.id.rl_device_name, "field 'rlDeviceName'", RelativeLayout.class);
    rlDeviceNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs again, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tv_device_code, "field 'tvDeviceCode'", TextView.class);
    target.tvTenementName = Utils.findRequiredViewAsType(source, R.id.tv_tenement_name, "field 'tvTenementName'", TextView.class);
    target.tvDeviceManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_device_manufacturer, "field 'tvDeviceManufacturer'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    // The restart button has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_restart_device, "method 'onClick'");
    restartDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBaseInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stStatus = null;
    target.titleBar = null;
    target.tvDeviceName = null;
    target.rlDeviceName = null;
    target.tvDeviceCode = null;
    target.tvTenementName = null;
    target.tvDeviceManufacturer = null;
    target.tvDeviceModel = null;
    target.tvDeviceType = null;
    target.tvDeviceAddress = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    rlDeviceNameView.setOnClickListener(null);
    rlDeviceNameView = null;
    restartDeviceView.setOnClickListener(null);
    restartDeviceView = null;
  }
}
