/*
 * Binds the settings layout to SettingActivity. The constructor stores three views in the
 * activity's fields and attaches a debounced listener to nine rows and buttons, all forwarding to
 * the activity's onClick. Each of those nine views is also kept here so unbind can remove its
 * listener. unbind may be called once, and it nulls the activity's view fields and this object's
 * view references.
 */
package com.renverix.mate.video.ui.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View alarmSettingView;

  private View backTextView;

  private View leftArrowView;

  private View loggingOutView;

  private View loggingUnregisterView;

  private View modifyPasswordView;

  private View playerDecodeView;

  private View personalInfoView;

  private View cacheView;

  /**
   * Each lookup throws when its id is missing, naming the field or method from the quoted text.
   * Typed lookups also throw when the widget class does not match.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The status bar is fetched as a plain View without a cast, matching the activity's field
    // type.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.person_name_text, "field 'userNameText'", TextView.class);
    // All nine views share onClick, which switches on the view id. A new row needs both a binding
    // here and a case there.
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onClick'");
    leftArrowView = view;
    // The debouncing listener ignores extra taps that arrive before the current click has been
    // handled, which keeps rows such as logout from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_text_view, "method 'onClick'");
    backTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "method 'onClick'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_setting_layout, "method 'onClick'");
    alarmSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logging_out, "method 'onClick'");
    loggingOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_decode_layout, "method 'onClick'");
    playerDecodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_layout, "method 'onClick'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logging_unregister, "method 'onClick'");
    loggingUnregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind releases everything the constructor attached so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.statusBar = null;
    target.userNameText = null;

    // Each listener is cleared before its field is nulled, because every anonymous listener
    // captures target.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    alarmSettingView.setOnClickListener(null);
    alarmSettingView = null;
    loggingOutView.setOnClickListener(null);
    loggingOutView = null;
    playerDecodeView.setOnClickListener(null);
    playerDecodeView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    loggingUnregisterView.setOnClickListener(null);
    loggingUnregisterView = null;
  }
}
