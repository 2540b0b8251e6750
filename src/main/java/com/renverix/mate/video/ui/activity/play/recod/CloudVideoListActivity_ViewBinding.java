/*
 * Binds CloudVideoListActivity's toolbar, device navigation and list views to the layout, and
 * sends taps on four of them to target.onViewClicked. Those four views are also kept in this
 * object's fields. unbind, allowed once, nulls every activity field and then removes the four
 * click listeners. An id missing under source makes construction throw.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

/**
 * Holds the activity until unbind, plus references to the four views given click listeners.
 */
public class CloudVideoListActivity_ViewBinding implements Unbinder {
  private CloudVideoListActivity target;

  /**
   * These stay reachable after unbind has nulled the activity's matching fields, so their
   * listeners can still be removed.
   */
  private View llCaptuerBlackView;
  private View layoutSearchView;
  private View civDevBkNvView;
  private View ivDevMoreView;

  public CloudVideoListActivity_ViewBinding(final CloudVideoListActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped, cast into the activity field, and kept here. A view of another
    // type under this id makes castView throw.
    view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onViewClicked'");
    target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
    llCaptuerBlackView = view;
    // All four listeners call the same onViewClicked, so the activity must branch on the clicked
    // view; the debounce ignores a repeat tap arriving too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without handlers are found and cast in one step and are not kept by this object.
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_dev_bk_nv, "field 'civDevBkNv' and method 'onViewClicked'");
    target.civDevBkNv = Utils.castView(view, R.id.civ_dev_bk_nv, "field 'civDevBkNv'", ImageView.class);
    civDevBkNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDevCity = Utils.findRequiredViewAsType(source, R.id.tv_dev_city, "field 'tvDevCity'", TextView.class);
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dev_more, "field 'ivDevMore' and method 'onViewClicked'");
    target.ivDevMore = Utils.castView(view, R.id.iv_dev_more, "field 'ivDevMore'", ImageView.class);
    ivDevMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDevNavigation = Utils.findRequiredViewAsType(source, R.id.ll_dev_navigation, "field 'llDevNavigation'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Must follow construction and run only once.
   */
  @Override
  public void unbind() {
    CloudVideoListActivity target = this.target;
    // target is null after a first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCaptuerBlack = null;
    target.ivPersonal = null;
    target.layoutSearch = null;
    target.layoutToolbar = null;
    target.civDevBkNv = null;
    target.tvDevCity = null;
    target.tvDevNum = null;
    target.ivDevMore = null;
    target.llDevNavigation = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;

    // Listener removal uses this object's references, because the activity's fields are already
    // null at this point.
    llCaptuerBlackView.setOnClickListener(null);
    llCaptuerBlackView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    civDevBkNvView.setOnClickListener(null);
    civDevBkNvView = null;
    ivDevMoreView.setOnClickListener(null);
    ivDevMoreView = null;
  }
}
