/*
 * Binds CloudRecordVideoActivity's view fields and input handlers to an inflated layout, then
 * detaches them again. The constructor looks up each id under the source view, casts it into the
 * matching activity field, and gives clickable views a debounced click listener that forwards to
 * target.onViewClicked. The two cloud/local radio buttons instead forward checked-state changes to
 * target.videoTypeCheck. Every view that received a listener is also kept in this object's own
 * fields, so unbind can remove the listeners. unbind may run only once, after construction; it
 * nulls the activity's fields and those listeners.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TipView;
import com.renverix.player.timeruler.RulerView;

/**
 * Holds the activity from construction until unbind, plus one reference for each view it gave a
 * listener to.
 */
public class CloudRecordVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that it already ran.
   */
  private CloudRecordVideoActivity target;

  /**
   * These references are separate from the activity's fields, so unbind can still reach the views
   * after it has nulled those fields.
   */
  private View imageLeftView;
  private View dateTimeView;
  private View tabCloudView;
  private View tabLocalView;
  private View listTypeView;
  private View tabAView;
  private View tabBView;
  private View ivTimeView;
  private View downloadTvView;
  private View cloudVideoRadio;
  private View localVideoRadio;
  private View selectAllView;
  private View headBackView;

  /**
   * source is the root the ids are searched under. A missing id makes the ButterKnife lookup throw
   * IllegalStateException, and the quoted description in each call names the field or method in
   * that message. target is final so the anonymous listeners can call back into it.
   */
  public CloudRecordVideoActivity_ViewBinding(final CloudRecordVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
    // A view that is both a field and a click target is first fetched untyped. castView then
    // narrows it for the field and throws if the view has another type, and the untyped reference
    // is stored for unbind.
    view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
    imageLeftView = view;
    // DebouncingOnClickListener runs doClick only while its debounce is open, so a tap that
    // arrives before the debounce reopens is ignored. Every click in this class goes to the same
    // onViewClicked, which must tell the views apart through v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    target.frameVideoLayout = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'frameVideoLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.dateTimeTv, "field 'dateTimeTv' and method 'onViewClicked'");
    target.dateTimeTv = Utils.castView(view, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    dateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoNumTv = Utils.findRequiredViewAsType(source, R.id.videoNumTv, "field 'videoNumTv'", TextView.class);
    target.tabCloudIv = Utils.findRequiredViewAsType(source, R.id.tabCloudIv, "field 'tabCloudIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tabCloudView, "field 'tabCloudView' and method 'onViewClicked'");
    target.tabCloudView = Utils.castView(view, R.id.tabCloudView, "field 'tabCloudView'", LinearLayout.class);
    tabCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLocalIv = Utils.findRequiredViewAsType(source, R.id.tabLocalIv, "field 'tabLocalIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tabLocalView, "field 'tabLocalView' and method 'onViewClicked'");
    target.tabLocalView = Utils.castView(view, R.id.tabLocalView, "field 'tabLocalView'", LinearLayout.class);
    tabLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listTypeIv, "field 'listTypeIv' and method 'onViewClicked'");
    target.listTypeIv = Utils.castView(view, R.id.listTypeIv, "field 'listTypeIv'", ImageView.class);
    listTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operateView, "field 'operateView'", RelativeLayout.class);
    // titleView is bound as a plain View with no cast, so a view of any type under this id is
    // accepted; the same holds for tabALView, tabBLView and videoHead.
    target.titleView = Utils.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.showNoLocalView = Utils.findRequiredViewAsType(source, R.id.showNoLocalView, "field 'showNoLocalView'", LinearLayout.class);
    target.dataToastTv = Utils.findRequiredViewAsType(source, R.id.dataToastTv, "field 'dataToastTv'", TextView.class);
    // The field name and the layout id differ here (timeRuleView), and the description string
    // reports the field name.
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.timeRuleView, "field 'mRulerView'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.tabAView, "field 'tabAView' and method 'onViewClicked'");
    target.tabAView = Utils.castView(view, R.id.tabAView, "field 'tabAView'", LinearLayout.class);
    tabAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabATv = Utils.findRequiredViewAsType(source, R.id.tabATv, "field 'tabATv'", TextView.class);
    target.tabALView = Utils.findRequiredView(source, R.id.tabALView, "field 'tabALView'");
    view = Utils.findRequiredView(source, R.id.tabBView, "field 'tabBView' and method 'onViewClicked'");
    target.tabBView = Utils.castView(view, R.id.tabBView, "field 'tabBView'", LinearLayout.class);
    tabBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabBTv = Utils.findRequiredViewAsType(source, R.id.tabBTv, "field 'tabBTv'", TextView.class);
    target.tabBLView = Utils.findRequiredView(source, R.id.tabBLView, "field 'tabBLView'");
    target.tabARecordView = Utils.findRequiredViewAsType(source, R.id.tabARecordView, "field 'tabARecordView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.video_rb = Utils.findRequiredViewAsType(source, R.id.video_rb, "field 'video_rb'", RadioGroup.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'downloadView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'downloadTv' and method 'onViewClicked'");
    target.downloadTv = Utils.castView(view, R.id.tv_download, "field 'downloadTv'", TextView.class);
    downloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'mStatusBar'", StatusBar.class);
    // The radio buttons get a checked-change listener rather than a click listener. It fires when
    // a button becomes checked and when it becomes unchecked, including through setChecked calls
    // in code. videoTypeCheck therefore receives isChecked to tell the two cases apart.
    view = Utils.findRequiredView(source, R.id.cloud_video_rb, "field 'rbCloudVideo' and method 'videoTypeCheck'");
    target.rbCloudVideo = Utils.castView(view, R.id.cloud_video_rb, "field 'rbCloudVideo'", RadioButton.class);
    cloudVideoRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam casts the listener's first argument to RadioButton for videoTypeCheck's first
        // parameter. The two zeros are the argument positions used in the error message if that
        // cast fails.
        target.videoTypeCheck(Utils.castParam(buttonView, "onCheckedChanged", 0, "videoTypeCheck", 0, RadioButton.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_video_rb, "field 'rbLocalVideo' and method 'videoTypeCheck'");
    target.rbLocalVideo = Utils.castView(view, R.id.local_video_rb, "field 'rbLocalVideo'", RadioButton.class);
    localVideoRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.videoTypeCheck(Utils.castParam(buttonView, "onCheckedChanged", 0, "videoTypeCheck", 0, RadioButton.class), isChecked);
      }
    });
    target.videoHead = Utils.findRequiredView(source, R.id.ll_head, "field 'videoHead'");
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.head_video_title, "field 'deviceNameTv'", TextView.class);
    target.deviceStatusIv = Utils.findRequiredViewAsType(source, R.id.head_video_src, "field 'deviceStatusIv'", ImageView.class);
    target.deviceStatusTv = Utils.findRequiredViewAsType(source, R.id.head_video_status, "field 'deviceStatusTv'", TextView.class);
    target.deviceSet = Utils.findRequiredViewAsType(source, R.id.head_set, "field 'deviceSet'", ImageView.class);
    target.deviceMore = Utils.findRequiredViewAsType(source, R.id.head_more, "field 'deviceMore'", ImageView.class);
    // iv_select_all and head_back are bound only for their click handler. The activity has no
    // field for them, so this object holds the only reference used to detach them.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "method 'onViewClicked'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onViewClicked'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor: the activity's view fields become null, and then each stored view has
   * its listener removed.
   */
  @Override
  public void unbind() {
    CloudRecordVideoActivity target = this.target;
    // A second call finds target already null and throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referring to the activity even if a later step throws.
    this.target = null;

    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
    target.imageLeft = null;
    target.titleNameTv = null;
    target.frameVideoLayout = null;
    target.dateTimeTv = null;
    target.videoNumTv = null;
    target.tabCloudIv = null;
    target.tabCloudView = null;
    target.tabLocalIv = null;
    target.tabLocalView = null;
    target.listTypeIv = null;
    target.operateView = null;
    target.titleView = null;
    target.showNoLocalView = null;
    target.dataToastTv = null;
    target.mRulerView = null;
    target.tabAView = null;
    target.tabATv = null;
    target.tabALView = null;
    target.tabBView = null;
    target.tabBTv = null;
    target.tabBLView = null;
    target.tabARecordView = null;
    target.ivTime = null;
    target.video_rb = null;
    target.downloadView = null;
    target.downloadTv = null;
    target.flContainer = null;
    target.mStatusBar = null;
    target.rbCloudVideo = null;
    target.rbLocalVideo = null;
    target.videoHead = null;
    target.deviceNameTv = null;
    target.deviceStatusIv = null;
    target.deviceStatusTv = null;
    target.deviceSet = null;
    target.deviceMore = null;

    // Listeners are detached through the references kept here, because the activity's fields were
    // just nulled and two of these views never had an activity field.
    imageLeftView.setOnClickListener(null);
    imageLeftView = null;
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    tabCloudView.setOnClickListener(null);
    tabCloudView = null;
    tabLocalView.setOnClickListener(null);
    tabLocalView = null;
    listTypeView.setOnClickListener(null);
    listTypeView = null;
    tabAView.setOnClickListener(null);
    tabAView = null;
    tabBView.setOnClickListener(null);
    tabBView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    downloadTvView.setOnClickListener(null);
    // The two radio references are typed as View, so they need the CompoundButton cast to clear
    // the checked-change listener that was installed, not a click listener.
    downloadTvView = null;
    ((CompoundButton) cloudVideoRadio).setOnCheckedChangeListener(null);
    cloudVideoRadio = null;
    ((CompoundButton) localVideoRadio).setOnCheckedChangeListener(null);
    localVideoRadio = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
