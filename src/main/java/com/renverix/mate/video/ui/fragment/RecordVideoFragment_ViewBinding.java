/*
 * Binds a RecordVideoFragment's view fields to views found under a source view, and sends clicks
 * on four of them to the fragment's onViewClicked. The constructor does all lookups at once, so
 * the layout must contain every listed id. The four clickable views are also kept in this object
 * so unbind can detach their listeners after clearing the fragment's fields. unbind may run only
 * once per binding.
 */
package com.renverix.mate.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the bound fragment until unbind; a null target marks the binding as already cleared.
 */
public class RecordVideoFragment_ViewBinding implements Unbinder {
  private RecordVideoFragment target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the fragment's own
   * references before removing listeners.
   */
  private View viewDateTimeTv;

  private View viewTimeIv;

  private View viewTabCloudView;

  private View viewTabLocalView;

  public RecordVideoFragment_ViewBinding(final RecordVideoFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.dateTimeTv, "field 'dateTimeTv' and method 'onViewClicked'");
    target.dateTimeTv = Utils.castView(view, R.id.dateTimeTv, "field 'dateTimeTv'", TextView.class);
    viewDateTimeTv = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all four views share onViewClicked,
    // which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'timeIv' and method 'onViewClicked'");
    target.timeIv = Utils.castView(view, R.id.iv_time, "field 'timeIv'", ImageView.class);
    viewTimeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCloudView, "field 'tabCloudView' and method 'onViewClicked'");
    target.tabCloudView = Utils.castView(view, R.id.tabCloudView, "field 'tabCloudView'", LinearLayout.class);
    viewTabCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabLocalView, "field 'tabLocalView' and method 'onViewClicked'");
    target.tabLocalView = Utils.castView(view, R.id.tabLocalView, "field 'tabLocalView'", LinearLayout.class);
    viewTabLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound as fields only and get no click listener; findRequiredViewAsType does
    // the lookup and cast in one call.
    target.tabCloudTv = Utils.findRequiredViewAsType(source, R.id.tabCloudTv, "field 'tabCloudTv'", TextView.class);
    target.tabLocalTv = Utils.findRequiredViewAsType(source, R.id.tabLocalTv, "field 'tabLocalTv'", TextView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.dataToastTv = Utils.findRequiredViewAsType(source, R.id.dataToastTv, "field 'dataToastTv'", TextView.class);
    target.showNoLocalView = Utils.findRequiredViewAsType(source, R.id.showNoLocalView, "field 'showNoLocalView'", LinearLayout.class);
    // placeHolderView is bound as a plain View, with no cast.
    target.placeHolderView = Utils.findRequiredView(source, R.id.placeholderView, "field 'placeHolderView'");
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordVideoFragment target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the object counts as unbound from this point even though
    // cleanup continues.
    this.target = null;

    target.dateTimeTv = null;
    target.timeIv = null;
    target.tabCloudView = null;
    target.tabLocalView = null;
    target.tabCloudTv = null;
    target.tabLocalTv = null;
    target.rvRecordList = null;
    target.dataToastTv = null;
    target.showNoLocalView = null;
    target.placeHolderView = null;
    target.smartRefresh = null;

    // Listeners are removed through the private copies, since the fragment's fields are already
    // null.
    viewDateTimeTv.setOnClickListener(null);
    viewDateTimeTv = null;
    viewTimeIv.setOnClickListener(null);
    viewTimeIv = null;
    viewTabCloudView.setOnClickListener(null);
    viewTabCloudView = null;
    viewTabLocalView.setOnClickListener(null);
    viewTabLocalView = null;
  }
}
