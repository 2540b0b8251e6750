/*
 * Connects BroadcastChooseDeviceActivity's node and device lists, refresh layout, back icon, title
 * and confirm text to views found by id, and sends clicks on the back icon and the confirm text to
 * the activity's onClick. Those two views are also stored privately so that unbind, after
 * releasing the activity and nulling its fields, can still remove their listeners.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class BroadcastChooseDeviceActivity_ViewBinding implements Unbinder {
    private BroadcastChooseDeviceActivity target;

    /**
     * Private references to the two clickable views, needed because unbind nulls target.ivBack and
     * target.tvConfirm before it detaches the listeners.
     */
    private View viewIvBack;

    private View viewTvConfirm;

    public BroadcastChooseDeviceActivity_ViewBinding(final BroadcastChooseDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.rvNodeList = Utils.findRequiredViewAsType(source, R.id.rv_node_list, "field 'rvNodeList'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Back and confirm share one handler that receives the clicked view, so the
                // activity must tell them apart from that view.
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BroadcastChooseDeviceActivity target = this.target;
        // Calling unbind twice throws, since the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNodeList = null;
        target.rvList = null;
        target.swipeRefreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvConfirm = null;

        // Clearing the listener drops the anonymous class holding the final target, so the view no
        // longer references the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
