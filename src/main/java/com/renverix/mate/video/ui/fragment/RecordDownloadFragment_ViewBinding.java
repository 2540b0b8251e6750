/*
 * Binds the fragment's layout views to its fields and routes clicks on the delete and select-all
 * views to the fragment's onClick; unbind undoes both.
 */
package com.renverix.mate.video.ui.fragment;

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

public class RecordDownloadFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, which is how a second unbind is detected.
     */
    private RecordDownloadFragment target;

    /**
     * Kept so unbind can remove the click listeners that were set on these views.
     */
    private View deleteView;//tv_delete
    private View allSelectView;//iv_all_select

    public RecordDownloadFragment_ViewBinding(RecordDownloadFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.rvDownList = Utils.findRequiredViewAsType(view, R.id.rv_down_list, "field 'rvDownList'", RecyclerView.class);
        target.dataToastTv = Utils.findRequiredViewAsType(view, R.id.dataToastTv, "field 'dataToastTv'", TextView.class);
        target.showNoDataView = Utils.findRequiredViewAsType(view, R.id.showNoDataView, "field 'showNoDataView'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rlDownload = Utils.findRequiredViewAsType(view, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);

        View tvDeleteView = Utils.findRequiredView(view, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(tvDeleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = tvDeleteView;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View ivAllSelectView = Utils.findRequiredView(view, R.id.iv_all_select, "field 'ivAllSelect' and method 'onClick'");
        target.ivAllSelect = Utils.castView(ivAllSelectView, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);
        allSelectView = ivAllSelectView;
        ivAllSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordDownloadFragment target = this.target;
        // A second call throws, so the fragment must unbind only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDownList = null;
        target.dataToastTv = null;
        target.showNoDataView = null;
        target.swipeRefreshLayout = null;
        target.rlDownload = null;
        target.tvDelete = null;
        target.ivAllSelect = null;

        // Clearing the listeners drops the views' references to the fragment through the click
        // callbacks.
        deleteView.setOnClickListener(null);
        deleteView = null;
        allSelectView.setOnClickListener(null);
        allSelectView = null;
    }
}
