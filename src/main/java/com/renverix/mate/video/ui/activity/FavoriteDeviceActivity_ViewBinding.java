/*
 * ButterKnife view binding for FavoriteDeviceActivity. The constructor assigns three view fields
 * and wires four clickable views to the activity's single clickListener, which picks an action by
 * view id. It keeps references to those four views so unbind can detach their listeners. Each
 * listener is a DebouncingOnClickListener, which ignores further clicks until its posted reset
 * runs, so a fast double tap triggers one action.
 */
package com.renverix.mate.video.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TipView;

public class FavoriteDeviceActivity_ViewBinding implements Unbinder {
	private FavoriteDeviceActivity target;

	/**
	 * Kept only so unbind can remove the click listeners set in the constructor.
	 */
	private View backLayoutView;
	private View deleteFavoriteView;
	private View cancelSelectView;
	private View selectAllView;

	public FavoriteDeviceActivity_ViewBinding(final FavoriteDeviceActivity target, View source) {
		this.target = target;

		View view;
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'emptyView'", TipView.class);
		target.deviceListView = Utils.findRequiredViewAsType(source, R.id.favorite_recycler_view, "field 'deviceListView'", RecyclerView.class);
		// bottomBar is a plain View, so findRequiredView is used without a type check.
		target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
		view = Utils.findRequiredView(source, R.id.back_layout, "method 'clickListener'");
		backLayoutView = view;
		// The clicked view is forwarded as is, so clickListener's switch on its id chooses finish,
		// delete, cancel or select all.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickListener(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.delete_favorite_device, "method 'clickListener'");
		deleteFavoriteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickListener(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancel_select, "method 'clickListener'");
		cancelSelectView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickListener(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.select_all, "method 'clickListener'");
		selectAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.clickListener(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		FavoriteDeviceActivity target = this.target;
		// The target is nulled first, so calling unbind twice fails here instead of clearing the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.emptyView = null;
		target.deviceListView = null;
		target.bottomBar = null;

		// Removing the listeners drops the anonymous classes' reference to the activity held by
		// the views.
		backLayoutView.setOnClickListener(null);
		backLayoutView = null;
		deleteFavoriteView.setOnClickListener(null);
		deleteFavoriteView = null;
		cancelSelectView.setOnClickListener(null);
		cancelSelectView = null;
		selectAllView.setOnClickListener(null);
		selectAllView = null;
	}
}
