/*
 * Binds MainActivity's views and click handlers by id. The constructor looks up each required view
 * in the source view, assigns it to the activity's fields and attaches debounced listeners that
 * send clicks on the check-all and group views to onClicked. A missing required view fails the
 * lookup instead of leaving a null field. unbind clears those fields and listeners and may run
 * only once.
 */
package com.renverix.mate.video.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.widget.BottomBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the check-all view itself, despite the name, so unbind can remove its listener.
   */
  private View ivCheckAllClickListener;

  private View tvGroupClickListener;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", ViewPager.class);
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
    target.rlFold = Utils.findRequiredViewAsType(source, R.id.rl_fold, "field 'rlFold'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll' and method 'onClicked'");
    target.ivCheckAll = Utils.castView(view, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
    ivCheckAllClickListener = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset, so
    // quick double taps call onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFlMain'", FrameLayout.class);
    // The group view gets only a click handler; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_group, "method 'onClicked'");
    tvGroupClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.bbl = null;
    target.rlFold = null;
    target.ivCheckAll = null;
    target.mFlMain = null;

    ivCheckAllClickListener.setOnClickListener(null);
    ivCheckAllClickListener = null;
    tvGroupClickListener.setOnClickListener(null);
    tvGroupClickListener = null;
  }
}
