/*
 * Connects MessageCenterChooseDeviceActivity to its layout. The constructor looks up each required
 * view in source and stores it into the activity's fields. It also routes taps on the back,
 * confirm, search and choose-all views to the activity's single onClick. unbind undoes this by
 * nulling those fields and removing the four click listeners. The target reference doubles as a
 * flag, so a second unbind throws IllegalStateException.
 */
package com.renverix.mate.video.ui.activity.alarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class MessageCenterChooseDeviceActivity_ViewBinding implements Unbinder {
    private MessageCenterChooseDeviceActivity target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners. The choose-all
     * view has no field on the activity, so this is its only reference.
     */
    private View backView;
    private View confirmView;
    private View searchView;
    private View chooseAllView;

    public MessageCenterChooseDeviceActivity_ViewBinding(MessageCenterChooseDeviceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field when the id is absent from the
        // layout or the view has a different type. A layout mismatch therefore surfaces as soon as
        // binding runs, not as a null later.
        target.rvNodeList = Utils.findRequiredViewAsType(source, R.id.rv_node_list, "field 'rvNodeList'", androidx.recyclerview.widget.RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", android.widget.ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once. The activity tells the four views
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", android.widget.TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", android.widget.EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", android.widget.ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", androidx.recyclerview.widget.RecyclerView.class);

        // Only a click listener is bound here. The description string mentions just the method
        // because no field receives this view.
        view = Utils.findRequiredView(source, R.id.choose_all, "method 'onClick'");
        chooseAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared first, so a repeated call
        // hits the exception above instead of clearing the fields twice.
        MessageCenterChooseDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvNodeList = null;
        target.rvList = null;
        target.swipeRefreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.etSearch = null;
        target.ivSearch = null;
        target.rvSearch = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        chooseAllView.setOnClickListener(null);
        chooseAllView = null;
    }
}
