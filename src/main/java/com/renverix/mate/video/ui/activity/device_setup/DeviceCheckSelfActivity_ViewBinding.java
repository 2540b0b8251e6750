/*
 * Binds the self-check screen's layout to DeviceCheckSelfActivity. The constructor looks up each
 * required view in source by id, casts it to its declared type and stores it in the activity's
 * field. It also wires five check-self image views so that taps reach the activity's onClick, and
 * keeps those five views here so unbind can detach their listeners. unbind may run only once after
 * construction: it nulls every activity field and listener, and a second call throws.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.progressbar.RoundProgressBarWidthNumber;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class DeviceCheckSelfActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; unbind treats a null value here as proof
   * that it already ran.
   */
  private DeviceCheckSelfActivity target;

  /**
   * Held only so unbind can remove the listener set on this view; the four click-view fields below
   * follow the same pattern.
   */
  private View deviceStatusCheckView;

  private View internetCheckView;

  private View previewDelayCheckView;

  private View platformQualityCheckView;

  private View clientQualityCheckView;

  /**
   * If an id is missing from source, or a view has the wrong class, the Utils call throws an
   * IllegalStateException naming the quoted field description. Binding stops at that first
   * failure, so the activity's later fields stay unset.
   */
  public DeviceCheckSelfActivity_ViewBinding(DeviceCheckSelfActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw lookup is held here so that one instance can be cast
    // into the activity field, saved for unbind and given a listener.
    View view;
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.progressbarSimilar = Utils.findRequiredViewAsType(source, R.id.progressbar_similar, "field 'progressbarSimilar'", RoundProgressBarWidthNumber.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    // Found untyped first because this view is both the ivDeviceStatusCheckSelf field and a click
    // source; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_device_status_check_self, "field 'ivDeviceStatusCheckSelf' and method 'onClick'");
    target.ivDeviceStatusCheckSelf = Utils.castView(view, R.id.iv_device_status_check_self, "field 'ivDeviceStatusCheckSelf'", ImageView.class);
    deviceStatusCheckView = view;
    // The debouncing listener drops taps that arrive before the re-enable step it posts after a
    // click has run, then forwards the view to the activity's onClick, which must tell the five
    // check-self views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDeviceStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_device_status_tip, "field 'tvDeviceStatusTip'", TextView.class);
    target.ivInternet = Utils.findRequiredViewAsType(source, R.id.iv_internet, "field 'ivInternet'", ImageView.class);
    target.tvInternetQualityDelay = Utils.findRequiredViewAsType(source, R.id.tv_internet_quality_delay, "field 'tvInternetQualityDelay'", TextView.class);
    // The same find, cast, store and listen sequence as the device-status button; the preview,
    // platform and client buttons below repeat it.
    view = Utils.findRequiredView(source, R.id.iv_internet_check_self, "field 'ivInternetCheckSelf' and method 'onClick'");
    target.ivInternetCheckSelf = Utils.castView(view, R.id.iv_internet_check_self, "field 'ivInternetCheckSelf'", ImageView.class);
    internetCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInternetQuality = Utils.findRequiredViewAsType(source, R.id.tv_internet_quality, "field 'tvInternetQuality'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.tvPreviewDelay = Utils.findRequiredViewAsType(source, R.id.tv_preview_delay, "field 'tvPreviewDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview_delay_check_self, "field 'ivPreviewDelayCheckSelf' and method 'onClick'");
    target.ivPreviewDelayCheckSelf = Utils.castView(view, R.id.iv_preview_delay_check_self, "field 'ivPreviewDelayCheckSelf'", ImageView.class);
    previewDelayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.ivPlatformQuality = Utils.findRequiredViewAsType(source, R.id.iv_platform_quality, "field 'ivPlatformQuality'", ImageView.class);
    target.tvPlatformQualityTotal = Utils.findRequiredViewAsType(source, R.id.tv_platform_quality_total, "field 'tvPlatformQualityTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_platform_quality_check_self, "field 'ivPlatformQualityCheckSelf' and method 'onClick'");
    target.ivPlatformQualityCheckSelf = Utils.castView(view, R.id.iv_platform_quality_check_self, "field 'ivPlatformQualityCheckSelf'", ImageView.class);
    platformQualityCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlatformQuality = Utils.findRequiredViewAsType(source, R.id.tv_platform_quality, "field 'tvPlatformQuality'", TextView.class);
    target.ivClientQuality = Utils.findRequiredViewAsType(source, R.id.iv_client_quality, "field 'ivClientQuality'", ImageView.class);
    target.tvClientQualityTotal = Utils.findRequiredViewAsType(source, R.id.tv_client_quality_total, "field 'tvClientQualityTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_client_quality_check_self, "field 'ivClientQualityCheckSelf' and method 'onClick'");
    target.ivClientQualityCheckSelf = Utils.castView(view, R.id.iv_client_quality_check_self, "field 'ivClientQualityCheckSelf'", ImageView.class);
    clientQualityCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvClientQuality = Utils.findRequiredViewAsType(source, R.id.tv_client_quality, "field 'tvClientQuality'", TextView.class);
    target.ivCheckStatusTotal = Utils.findRequiredViewAsType(source, R.id.iv_check_status_total, "field 'ivCheckStatusTotal'", ImageView.class);
    target.tvCheckStatusTotal = Utils.findRequiredViewAsType(source, R.id.tv_check_status_total, "field 'tvCheckStatusTotal'", TextView.class);
    target.tvExceptionTip = Utils.findRequiredViewAsType(source, R.id.tv_exception_tip, "field 'tvExceptionTip'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvInternationalCode = Utils.findRequiredViewAsType(source, R.id.tv_international_code, "field 'tvInternationalCode'", TextView.class);
    // This is the last lookup; if it throws, every earlier field is already assigned and all five
    // click listeners are already attached.
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
  }

  /**
   * Reverses the constructor: it nulls the activity's view references first, then removes each
   * stored view's listener so the view no longer holds the anonymous listener that captures
   * target.
   */
  @Override
  public void unbind() {
    DeviceCheckSelfActivity target = this.target;
    // A repeated unbind call fails here rather than dereferencing the click-view fields that the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, the guard above still
    // rejects another call.
    this.target = null;

    target.stStatus = null;
    target.titleBar = null;
    target.progressbarSimilar = null;
    target.ivDeviceStatus = null;
    target.tvDeviceStatus = null;
    target.ivDeviceStatusCheckSelf = null;
    target.tvDeviceStatusTip = null;
    target.ivInternet = null;
    target.tvInternetQualityDelay = null;
    target.ivInternetCheckSelf = null;
    target.tvInternetQuality = null;
    target.ivPreview = null;
    target.tvPreviewDelay = null;
    target.ivPreviewDelayCheckSelf = null;
    target.tvPreview = null;
    target.ivPlatformQuality = null;
    target.tvPlatformQualityTotal = null;
    target.ivPlatformQualityCheckSelf = null;
    target.tvPlatformQuality = null;
    target.ivClientQuality = null;
    target.tvClientQualityTotal = null;
    target.ivClientQualityCheckSelf = null;
    target.tvClientQuality = null;
    target.ivCheckStatusTotal = null;
    target.tvCheckStatusTotal = null;
    target.tvExceptionTip = null;
    target.tvDeviceName = null;
    target.tvInternationalCode = null;
    target.mLlResult = null;

    // Passing null removes the debouncing listener; the field is then dropped so this binder keeps
    // no reference to the view.
    deviceStatusCheckView.setOnClickListener(null);
    deviceStatusCheckView = null;
    internetCheckView.setOnClickListener(null);
    internetCheckView = null;
    previewDelayCheckView.setOnClickListener(null);
    previewDelayCheckView = null;
    platformQualityCheckView.setOnClickListener(null);
    platformQualityCheckView = null;
    clientQualityCheckView.setOnClickListener(null);
    clientQualityCheckView = null;
  }
}
