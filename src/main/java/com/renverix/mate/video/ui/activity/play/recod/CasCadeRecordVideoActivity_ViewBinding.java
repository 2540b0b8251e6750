/*
 * Connects the five @BindView fields of CasCadeRecordVideoActivity to views found under a source
 * view, and sets them to null again on unbind.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TipView;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.player.SpeedControlVideoView;

public class CasCadeRecordVideoActivity_ViewBinding implements Unbinder {
  private CasCadeRecordVideoActivity target;

  /**
   * Each lookup fails if the id is missing or has another type, and the message names the affected
   * field.
   */
  public CasCadeRecordVideoActivity_ViewBinding(CasCadeRecordVideoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.gsyVideoPlayer, "field 'gsyVideoPlayer'", SpeedControlVideoView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);
  }

  @Override
  public void unbind() {
    CasCadeRecordVideoActivity target = this.target;
    // Unbinding works only once: the target is dropped first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gsyVideoPlayer = null;
    target.rvRecordList = null;
    target.swipeRefreshLayout = null;
    target.tipView = null;
  }
}
