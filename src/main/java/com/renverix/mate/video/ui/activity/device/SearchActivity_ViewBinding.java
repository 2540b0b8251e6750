/*
 * Binds SearchActivity's views in the style of ButterKnife: the constructor finds each view in
 * source by id, casts it and assigns it to the activity's package-visible field. Six clickable
 * views are wired to the activity's onClick through DebouncingOnClickListener, and those views are
 * kept in fields. unbind reverses this by nulling the twelve activity fields and detaching every
 * listener, and a second unbind call throws.
 */
package com.renverix.mate.video.ui.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatesView;
import com.renverix.mate.video.widget.TextFlowLayout;

/**
 * Implements Unbinder so the activity can release its bindings in onDestroy.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private SearchActivity target;

    /**
     * Each view with a click listener is kept so that unbind can remove its listener later.
     */
    private View imageBackClickView;
    private View clearClickView;
    private View statusClickView;
    private View typeClickView;
    private View labelClickView;
    private View cleanHistoryClickView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type. The
     * description string names the field and method for that error message.
     */
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view follows the same steps: find it, cast it into the field, keep it,
        // then attach a debouncing listener that forwards to target.onClick.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        imageBackClickView = view;
        // DebouncingOnClickListener calls doClick only for clicks it does not suppress as rapid
        // repeats, so fast double taps reach onClick at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handling are found and cast in one call.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        clearClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'deviceRecyclerView'", RecyclerView.class);
        target.statesView = Utils.findRequiredViewAsType(source, R.id.states_view, "field 'statesView'", StatesView.class);
        // Bound as a plain View, so no cast is needed.
        target.historyLayout = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
        target.searchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.search_history_container, "field 'searchHistoryContainer'", TextFlowLayout.class);
        target.deviceFilterContainer = Utils.findRequiredViewAsType(source, R.id.device_filter_ll, "field 'deviceFilterContainer'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.choose_device_status, "field 'deviceStatusText' and method 'onClick'");
        target.deviceStatusText = Utils.castView(view, R.id.choose_device_status, "field 'deviceStatusText'", RadioButton.class);
        statusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_device_type, "field 'deviceTypeText' and method 'onClick'");
        target.deviceTypeText = Utils.castView(view, R.id.choose_device_type, "field 'deviceTypeText'", RadioButton.class);
        typeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_choose_label, "field 'rbChooseLabel' and method 'onClick'");
        target.rbChooseLabel = Utils.castView(view, R.id.rb_choose_label, "field 'rbChooseLabel'", RadioButton.class);
        labelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // clean_history has no field in the activity; only its click view is kept so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.clean_history, "method 'onClick'");
        cleanHistoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops all twelve view references, so the activity no longer points at its views after
        // unbinding.
        target.imageBack = null;
        target.rootView = null;
        target.searchEditText = null;
        target.ivClear = null;
        target.deviceRecyclerView = null;
        target.statesView = null;
        target.historyLayout = null;
        target.searchHistoryContainer = null;
        target.deviceFilterContainer = null;
        target.deviceStatusText = null;
        target.deviceTypeText = null;
        target.rbChooseLabel = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // DebouncingOnClickListener.
        imageBackClickView.setOnClickListener(null);
        imageBackClickView = null;
        clearClickView.setOnClickListener(null);
        clearClickView = null;
        statusClickView.setOnClickListener(null);
        statusClickView = null;
        typeClickView.setOnClickListener(null);
        typeClickView = null;
        labelClickView.setOnClickListener(null);
        labelClickView = null;
        cleanHistoryClickView.setOnClickListener(null);
        cleanHistoryClickView = null;
    }
}
