/*
 * Binds the message push settings layout to its activity. The constructor looks up each required
 * view by id, stores six of them in the activity's fields, and attaches a debounced click listener
 * to six views, all forwarding to the activity's onViewClick. The listener-bearing views are also
 * kept in this object's own fields so that unbind can detach their listeners. unbind must run at
 * most once, after which the activity's view fields are null.
 */
package com.renverix.mate.video.ui.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class MessagePushSettingActivity_ViewBinding implements Unbinder {
  private MessagePushSettingActivity target;

  private View backTextView;

  private View aiAnalyseView;

  private View intrusionDetectionView;

  private View moveDetectionView;

  private View timeRangeView;

  private View leftArrowView;

  /**
   * Each lookup throws if the id is missing from the inflated hierarchy, and the quoted
   * description names the field or method in that error. A lookup that also casts throws if the
   * view has a different type, so any layout change must keep these ids and widget types.
   */
  public MessagePushSettingActivity_ViewBinding(MessagePushSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time_range_text_view, "field 'timeRange' and method 'onViewClick'");
    target.timeRange = Utils.castView(view, R.id.time_range_text_view, "field 'timeRange'", TextView.class);
    timeRangeView = view;
    // DebouncingOnClickListener swallows repeat taps that arrive before the current click has been
    // handled, so a fast double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The switch is only stored and gets no listener here, so any reaction to toggling it is left
    // to the activity itself.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_send_alert, "field 'mSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_is_move_detection_open, "field 'ivIsMoveDetectionOpen' and method 'onViewClick'");
    target.ivIsMoveDetectionOpen = Utils.castView(view, R.id.iv_is_move_detection_open, "field 'ivIsMoveDetectionOpen'", ImageView.class);
    moveDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_is_ai_analyse_open, "field 'ivIsAiAnalyseOpen' and method 'onViewClick'");
    target.ivIsAiAnalyseOpen = Utils.castView(view, R.id.iv_is_ai_analyse_open, "field 'ivIsAiAnalyseOpen'", ImageView.class);
    aiAnalyseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_is_intrusion_detection_open, "field 'ivIsIntrusionDetectionOpen' and method 'onViewClick'");
    target.ivIsIntrusionDetectionOpen = Utils.castView(view, R.id.iv_is_intrusion_detection_open, "field 'ivIsIntrusionDetectionOpen'", ImageView.class);
    intrusionDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    // The back text and the left arrow are bound for clicks only. No activity field receives them,
    // so they live only in this object's fields.
    view = Utils.findRequiredView(source, R.id.back_text_view, "method 'onViewClick'");
    backTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onViewClick'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * unbind clears the activity's view references and this object's listeners so the destroyed
   * activity and its views are not kept reachable.
   */
  @Override
  public void unbind() {
    MessagePushSettingActivity target = this.target;
    // A second call finds target already null and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeRange = null;
    target.mSwitch = null;
    target.ivIsMoveDetectionOpen = null;
    target.ivIsAiAnalyseOpen = null;
    target.ivIsIntrusionDetectionOpen = null;
    target.llOption = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity alive through the view.
    timeRangeView.setOnClickListener(null);
    timeRangeView = null;
    moveDetectionView.setOnClickListener(null);
    moveDetectionView = null;
    aiAnalyseView.setOnClickListener(null);
    aiAnalyseView = null;
    intrusionDetectionView.setOnClickListener(null);
    intrusionDetectionView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
  }
}
