/*
 * Assigns DeviceListFragment2's two RecyclerViews, its SwipeRefreshLayout and its show-tab
 * ImageView from the inflated layout, and routes clicks on that image to the fragment's onClick.
 * unbind nulls the fields, removes the click listener and throws if the bindings were already
 * cleared.
 */
package com.renverix.mate.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class DeviceListFragment2_ViewBinding implements Unbinder {
    private DeviceListFragment2 target;

    /**
     * Kept so unbind can still reach the view and detach its listener after the fragment's field
     * is nulled.
     */
    private View showTabView;

    public DeviceListFragment2_ViewBinding(final DeviceListFragment2 target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvHorizontalNodeList = Utils.findRequiredViewAsType(source, R.id.rv_node_list, "field 'rvHorizontalNodeList'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click method, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id.iv_show_tab, "field 'ivShowTab' and method 'onClick'");
        target.ivShowTab = Utils.castView(view, R.id.iv_show_tab, "field 'ivShowTab'", ImageView.class);
        showTabView = view;
        // DebouncingOnClickListener filters out repeated clicks arriving in quick succession
        // before forwarding to doClick, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceListFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeRefreshLayout = null;
        target.rvHorizontalNodeList = null;
        target.ivShowTab = null;

        // Detaching the listener drops the view's reference to the fragment held by the anonymous
        // listener.
        showTabView.setOnClickListener(null);
        showTabView = null;
    }
}
