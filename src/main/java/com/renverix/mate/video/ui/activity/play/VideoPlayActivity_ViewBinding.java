/*
 * Connects a VideoPlayActivity to the views of its layout using ButterKnife's Unbinder contract.
 * The constructor looks up each required view in source by resource id and stores it in a field of
 * the activity, casting it where the field has a specific type. Clickable views also get a
 * DebouncingOnClickListener that forwards to the activity's single onClick(View), and a private
 * reference to each of them is kept here. unbind() reverses this: it empties the activity's view
 * fields, detaches every listener and drops those references, and it may run only once.
 */
package com.renverix.mate.video.ui.activity.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;

/**
 * Each instance serves one activity and one view tree, and is usable from construction until the
 * single call to unbind().
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(). unbind() clears it first, so a null value means
   * the bindings are already gone and a second unbind() throws.
   */
  private VideoPlayActivity target;

  /**
   * Kept apart from target.rbScreenshot so that unbind() can still reach the view to detach its
   * listener after the activity's fields are nulled. The same holds for every private View field
   * below.
   */
  private View rbScreenshotView;

  private View rbCloudChannelView;

  private View rvVideoRecordView;

  private View rvTalkbackView;

  private View rvCloudVideoView;

  private View rbFullScreenshotView;

  private View rbFullCloudChannelView;

  private View rvFullVideoRecordView;

  private View rvFullTalkbackView;

  private View keyResetView;

  private View keyFullResetView;

  private View tvMoreRecordView;

  private View recordNumTvView;

  private View ivControlCloseView;

  private View tvAiCountView;

  /**
   * The three head views (back, set, more) have only a click handler and no field in the activity.
   * These holders are therefore the only references through which unbind() can remove their
   * listeners.
   */
  private View headBackView;

  private View headSetView;

  private View headMoreView;

  /**
   * Precondition: source must contain every id looked up here, each with a compatible view class.
   * findRequiredView throws IllegalStateException for a missing id, and castView throws one for a
   * type mismatch, using the quoted description in the message. The constructor then stops
   * partway, leaving earlier fields set and later ones unset.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // One scratch variable is reused by every lookup that also installs a listener. Each block
    // ends by copying it into its own holder field, so the next lookup can overwrite it safely.
    View view;
    target.frameVideoLayout = Utils.findRequiredViewAsType(source, R.id.frame_video_layout, "field 'frameVideoLayout'", FrameLayout.class);
    // The description names both the field and the 'onClick' method because the same view serves
    // both bindings. It only affects the text of the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.rb_screenshot, "field 'rbScreenshot' and method 'onClick'");
    target.rbScreenshot = Utils.castView(view, R.id.rb_screenshot, "field 'rbScreenshot'", RadioButton.class);
    rbScreenshotView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap does not run onClick twice. The anonymous class captures
    // the constructor parameter target, not this.target, so the activity stays reachable through
    // the view until unbind() detaches the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class routes to this same method. onClick must therefore
        // tell the views apart by v, usually by its id, and adding a new clickable view here needs
        // a matching case there.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cloud_channel, "field 'rbCloudChannel' and method 'onClick'");
    target.rbCloudChannel = Utils.castView(view, R.id.rb_cloud_channel, "field 'rbCloudChannel'", RadioButton.class);
    rbCloudChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_video_record, "field 'rvVideoRecord' and method 'onClick'");
    target.rvVideoRecord = Utils.castView(view, R.id.rv_video_record, "field 'rvVideoRecord'", RadioButton.class);
    rvVideoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_talkback, "field 'rvTalkback' and method 'onClick'");
    target.rvTalkback = Utils.castView(view, R.id.rv_talkback, "field 'rvTalkback'", RadioButton.class);
    rvTalkbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_cloud_video, "field 'rvCloudVideo' and method 'onClick'");
    target.rvCloudVideo = Utils.castView(view, R.id.rv_cloud_video, "field 'rvCloudVideo'", RadioButton.class);
    rvCloudVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_full_screenshot, "field 'rbFullScreenshot' and method 'onClick'");
    target.rbFullScreenshot = Utils.castView(view, R.id.rb_full_screenshot, "field 'rbFullScreenshot'", RadioButton.class);
    rbFullScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_full_cloud_channel, "field 'rbFullCloudChannel' and method 'onClick'");
    target.rbFullCloudChannel = Utils.castView(view, R.id.rb_full_cloud_channel, "field 'rbFullCloudChannel'", RadioButton.class);
    rbFullCloudChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_full_video_record, "field 'rvFullVideoRecord' and method 'onClick'");
    target.rvFullVideoRecord = Utils.castView(view, R.id.rv_full_video_record, "field 'rvFullVideoRecord'", RadioButton.class);
    rvFullVideoRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_full_talkback, "field 'rvFullTalkback' and method 'onClick'");
    target.rvFullTalkback = Utils.castView(view, R.id.rv_full_talkback, "field 'rvFullTalkback'", RadioButton.class);
    rvFullTalkbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields, like this one, get no listener and no holder field. unbind()
    // only nulls the activity's reference to them.
    target.rgFullView = Utils.findRequiredViewAsType(source, R.id.rg_full_view, "field 'rgFullView'", RadioGroup.class);
    // Without a type argument the result is a plain View, so target.view must be declared as View
    // or a supertype.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.keyLeft = Utils.findRequiredViewAsType(source, R.id.key_left, "field 'keyLeft'", ImageView.class);
    target.keyFullLeft = Utils.findRequiredViewAsType(source, R.id.key_full_left, "field 'keyFullLeft'", ImageView.class);
    target.keyTop = Utils.findRequiredViewAsType(source, R.id.key_top, "field 'keyTop'", ImageView.class);
    target.keyFullTop = Utils.findRequiredViewAsType(source, R.id.key_full_top, "field 'keyFullTop'", ImageView.class);
    target.keyRight = Utils.findRequiredViewAsType(source, R.id.key_right, "field 'keyRight'", ImageView.class);
    target.keyFullRight = Utils.findRequiredViewAsType(source, R.id.key_full_right, "field 'keyFullRight'", ImageView.class);
    target.keyDown = Utils.findRequiredViewAsType(source, R.id.key_down, "field 'keyDown'", ImageView.class);
    target.keyFullDown = Utils.findRequiredViewAsType(source, R.id.key_full_down, "field 'keyFullDown'", ImageView.class);
    // Unlike the four direction keys above, the reset keys take clicks. Direction input on the key
    // views must be handled outside this class.
    view = Utils.findRequiredView(source, R.id.key_reset, "field 'keyReset' and method 'onClick'");
    target.keyReset = Utils.castView(view, R.id.key_reset, "field 'keyReset'", ImageView.class);
    keyResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_full_reset, "field 'keyFullReset' and method 'onClick'");
    target.keyFullReset = Utils.castView(view, R.id.key_full_reset, "field 'keyFullReset'", ImageView.class);
    keyFullResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDevControl = Utils.findRequiredViewAsType(source, R.id.ll_dev_control, "field 'llDevControl'", LinearLayout.class);
    target.rlFullDevControl = Utils.findRequiredViewAsType(source, R.id.rl_full_dev_control, "field 'rlFullDevControl'", RelativeLayout.class);
    target.llDevAll = Utils.findRequiredViewAsType(source, R.id.ll_dev_all, "field 'llDevAll'", LinearLayout.class);
    // The requested class is the project's own StatusBar widget, so the layout element behind
    // R.id.titleView must be that widget or a subclass of it.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", StatusBar.class);
    target.llZoomOut = Utils.findRequiredViewAsType(source, R.id.ll_ZoomOut, "field 'llZoomOut'", LinearLayout.class);
    // The cast class comes from the field's declared type, not from the id's name. This id must
    // inflate to an ImageView even though the field is named like a layout.
    target.llFullZoomOut = Utils.findRequiredViewAsType(source, R.id.ll_full_ZoomOut, "field 'llFullZoomOut'", ImageView.class);
    target.llZoomIn = Utils.findRequiredViewAsType(source, R.id.ll_ZoomIn, "field 'llZoomIn'", LinearLayout.class);
    target.llFullZoomIn = Utils.findRequiredViewAsType(source, R.id.ll_full_ZoomIn, "field 'llFullZoomIn'", ImageView.class);
    target.tvZoomIn = Utils.findRequiredViewAsType(source, R.id.tv_zoomIn, "field 'tvZoomIn'", TextView.class);
    target.tvZoomOut = Utils.findRequiredViewAsType(source, R.id.tv_zoomOut, "field 'tvZoomOut'", TextView.class);
    target.ivZoomIn = Utils.findRequiredViewAsType(source, R.id.iv_zoomIn, "field 'ivZoomIn'", ImageView.class);
    target.ivZoomOut = Utils.findRequiredViewAsType(source, R.id.iv_zoomOut, "field 'ivZoomOut'", ImageView.class);
    target.svDevShow = Utils.findRequiredViewAsType(source, R.id.svDevShow, "field 'svDevShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_record, "field 'tvMoreRecord' and method 'onClick'");
    target.tvMoreRecord = Utils.castView(view, R.id.tv_more_record, "field 'tvMoreRecord'", TextView.class);
    tvMoreRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A TextView is made clickable here; whether it responds also depends on the layout, because
    // setOnClickListener makes the view clickable.
    view = Utils.findRequiredView(source, R.id.recordNumTv, "field 'recordNumTv' and method 'onClick'");
    target.recordNumTv = Utils.castView(view, R.id.recordNumTv, "field 'recordNumTv'", TextView.class);
    recordNumTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.keyView = Utils.findRequiredViewAsType(source, R.id.keyView, "field 'keyView'", ImageView.class);
    target.keyFullView = Utils.findRequiredViewAsType(source, R.id.keyFullView, "field 'keyFullView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_control_close, "field 'ivControlClose' and method 'onClick'");
    target.ivControlClose = Utils.castView(view, R.id.iv_control_close, "field 'ivControlClose'", ImageView.class);
    ivControlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two selection markers are bound as plain Views, so the activity can only use View
    // methods on them, such as visibility changes, unless it casts them.
    target.viewVideoSelected = Utils.findRequiredView(source, R.id.view_video_selected, "field 'viewVideoSelected'");
    target.viewAiSelected = Utils.findRequiredView(source, R.id.view_ai_selected, "field 'viewAiSelected'");
    view = Utils.findRequiredView(source, R.id.tv_ai_count, "field 'tvAiCount' and method 'onClick'");
    target.tvAiCount = Utils.castView(view, R.id.tv_ai_count, "field 'tvAiCount'", TextView.class);
    tvAiCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAI = Utils.findRequiredViewAsType(source, R.id.ll_ai, "field 'llAI'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Only the RecyclerView reference is bound here. Its adapter and layout manager, if any, have
    // to be set by the activity after binding.
    target.rvControl = Utils.findRequiredViewAsType(source, R.id.rv_control, "field 'rvControl'", RecyclerView.class);
    target.rgOperate = Utils.findRequiredViewAsType(source, R.id.rg_operate, "field 'rgOperate'", RadioGroup.class);
    target.llVideoTab = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideoTab'", LinearLayout.class);
    // The header container is bound as a plain View, while its title, status icon and status text
    // are bound separately through their own ids just below.
    target.videoHead = Utils.findRequiredView(source, R.id.ll_head, "field 'videoHead'");
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.head_video_title, "field 'deviceNameTv'", TextView.class);
    target.deviceStatusIv = Utils.findRequiredViewAsType(source, R.id.head_video_src, "field 'deviceStatusIv'", ImageView.class);
    target.deviceStatusTv = Utils.findRequiredViewAsType(source, R.id.head_video_status, "field 'deviceStatusTv'", TextView.class);
    // Binding the method alone skips castView, so any View class is accepted for head_back.
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onClick'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_set, "method 'onClick'");
    headSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_more, "method 'onClick'");
    headMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the activity's fields before detaching the listeners. Both steps work on references
   * captured before this.target is cleared, so neither depends on the other.
   */
  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second call throws instead of failing with a NullPointerException on the already-cleared
    // holder fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call is detected even if a later line
    // throws.
    this.target = null;

    // After this block the activity must not touch any of these fields. Code that still runs after
    // unbind(), such as a delayed callback, would see null.
    target.frameVideoLayout = null;
    target.rbScreenshot = null;
    target.rbCloudChannel = null;
    target.rvVideoRecord = null;
    target.rvTalkback = null;
    target.rvCloudVideo = null;
    target.rbFullScreenshot = null;
    target.rbFullCloudChannel = null;
    target.rvFullVideoRecord = null;
    target.rvFullTalkback = null;
    target.rgFullView = null;
    target.view = null;
    target.keyLeft = null;
    target.keyFullLeft = null;
    target.keyTop = null;
    target.keyFullTop = null;
    target.keyRight = null;
    target.keyFullRight = null;
    target.keyDown = null;
    target.keyFullDown = null;
    target.keyReset = null;
    target.keyFullReset = null;
    target.llDevControl = null;
    target.rlFullDevControl = null;
    target.llDevAll = null;
    target.titleView = null;
    target.llZoomOut = null;
    target.llFullZoomOut = null;
    target.llZoomIn = null;
    target.llFullZoomIn = null;
    target.tvZoomIn = null;
    target.tvZoomOut = null;
    target.ivZoomIn = null;
    target.ivZoomOut = null;
    target.svDevShow = null;
    target.tvMoreRecord = null;
    target.recordNumTv = null;
    target.keyView = null;
    target.keyFullView = null;
    target.ivControlClose = null;
    target.viewVideoSelected = null;
    target.viewAiSelected = null;
    target.tvAiCount = null;
    target.llAI = null;
    target.flContainer = null;
    target.rvControl = null;
    target.rgOperate = null;
    target.llVideoTab = null;
    target.videoHead = null;
    target.deviceNameTv = null;
    target.deviceStatusIv = null;
    target.deviceStatusTv = null;

    // Passing null detaches the debouncing listener and with it the captured activity reference.
    // Each holder is then nulled so this binding no longer keeps the view tree alive.
    rbScreenshotView.setOnClickListener(null);
    rbScreenshotView = null;
    rbCloudChannelView.setOnClickListener(null);
    rbCloudChannelView = null;
    rvVideoRecordView.setOnClickListener(null);
    rvVideoRecordView = null;
    rvTalkbackView.setOnClickListener(null);
    rvTalkbackView = null;
    rvCloudVideoView.setOnClickListener(null);
    rvCloudVideoView = null;
    rbFullScreenshotView.setOnClickListener(null);
    rbFullScreenshotView = null;
    rbFullCloudChannelView.setOnClickListener(null);
    rbFullCloudChannelView = null;
    rvFullVideoRecordView.setOnClickListener(null);
    rvFullVideoRecordView = null;
    rvFullTalkbackView.setOnClickListener(null);
    rvFullTalkbackView = null;
    keyResetView.setOnClickListener(null);
    keyResetView = null;
    keyFullResetView.setOnClickListener(null);
    keyFullResetView = null;
    tvMoreRecordView.setOnClickListener(null);
    tvMoreRecordView = null;
    recordNumTvView.setOnClickListener(null);
    recordNumTvView = null;
    ivControlCloseView.setOnClickListener(null);
    ivControlCloseView = null;
    tvAiCountView.setOnClickListener(null);
    tvAiCountView = null;
    // The head views have no activity field to clear, so detaching here is the only cleanup they
    // get.
    headBackView.setOnClickListener(null);
    headBackView = null;
    headSetView.setOnClickListener(null);
    headSetView = null;
    // This is the last of the 18 listener holders. After this line no reference from this object
    // or from the bound views' listeners leads back to the activity.
    headMoreView.setOnClickListener(null);
    headMoreView = null;
  }
}
