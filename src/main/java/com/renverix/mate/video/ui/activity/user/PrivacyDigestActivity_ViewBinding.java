/*
 * Generated-style binder that connects PrivacyDigestActivity's title bar and five tappable rows to
 * the inflated layout. Each row is looked up once and cast to TextView. It is then stored both in
 * the activity and in a private field here, and given a debouncing listener that forwards to
 * target.onClick. unbind clears the activity fields, then detaches and drops the five listeners,
 * and it may run only once.
 */
package com.renverix.mate.video.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TitleBar;

public class PrivacyDigestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check uses it to reject a second call.
   */
  private PrivacyDigestActivity target;

  /**
   * Private copies of the clickable views outlive the nulling of the activity's fields, so their
   * listeners can still be detached.
   */
  private View personalInfoCollectView;

  private View permissionRequestView;

  private View infoShareView;

  private View otherSdkView;

  private View wholePrivacyView;

  public PrivacyDigestActivity_ViewBinding(final PrivacyDigestActivity target, View source) {
    this.target = target;

    View view;
    // The title bar gets no listener here; the activity sets its left action itself.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // A missing id or a view of another type fails here with the given description, before the
    // activity ever uses the field.
    view = Utils.findRequiredView(source, R.id.tv_to_personal_info_collect, "field 'tvToPersonalInfoCollect' and method 'onClick'");
    target.tvToPersonalInfoCollect = Utils.castView(view, R.id.tv_to_personal_info_collect, "field 'tvToPersonalInfoCollect'", TextView.class);
    personalInfoCollectView = view;
    // Every listener forwards to the same handler, whose switch on view id picks the destination.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_permission_request, "field 'tvToPermissionRequest' and method 'onClick'");
    target.tvToPermissionRequest = Utils.castView(view, R.id.tv_to_permission_request, "field 'tvToPermissionRequest'", TextView.class);
    permissionRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_info_share, "field 'tvToInfoShare' and method 'onClick'");
    target.tvToInfoShare = Utils.castView(view, R.id.tv_to_info_share, "field 'tvToInfoShare'", TextView.class);
    infoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_other_sdk, "field 'tvToOtherSdk' and method 'onClick'");
    target.tvToOtherSdk = Utils.castView(view, R.id.tv_to_other_sdk, "field 'tvToOtherSdk'", TextView.class);
    otherSdkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_whole_privacy, "field 'tvToWholePrivacy' and method 'onClick'");
    target.tvToWholePrivacy = Utils.castView(view, R.id.tv_to_whole_privacy, "field 'tvToWholePrivacy'", TextView.class);
    wholePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDigestActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvToPersonalInfoCollect = null;
    target.tvToPermissionRequest = null;
    target.tvToInfoShare = null;
    target.tvToOtherSdk = null;
    target.tvToWholePrivacy = null;

    // Detaching each listener breaks the link from the view back to the activity held by the
    // anonymous class.
    personalInfoCollectView.setOnClickListener(null);
    personalInfoCollectView = null;
    permissionRequestView.setOnClickListener(null);
    permissionRequestView = null;
    infoShareView.setOnClickListener(null);
    infoShareView = null;
    otherSdkView.setOnClickListener(null);
    otherSdkView = null;
    wholePrivacyView.setOnClickListener(null);
    wholePrivacyView = null;
  }
}
