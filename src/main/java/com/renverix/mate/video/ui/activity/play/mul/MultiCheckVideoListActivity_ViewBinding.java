/*
 * Connects the views of MultiCheckVideoListActivity's layout to that activity's fields and sends
 * clicks on three of them to its onViewClicked method. The constructor finds each view by resource
 * id inside source. A missing view, or one of the wrong type, throws an error that quotes the
 * field description string. The three clickable views are also kept in this object's own fields,
 * so unbind can remove their listeners after it has set the activity's fields to null. unbind
 * works only once; calling it again throws.
 */
package com.renverix.mate.video.ui.activity.play.mul;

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

public class MultiCheckVideoListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind call is detected.
     */
    private MultiCheckVideoListActivity target;

    /**
     * This field and the two below keep the views that have click listeners, so unbind can detach
     * those listeners.
     */
    private View llCaptuerBlackView;
    private View civDevBkNvView;
    private View ivDevMoreView;

    public MultiCheckVideoListActivity_ViewBinding(final MultiCheckVideoListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_captuer_black, "field 'llCaptuerBlack' and method 'onViewClicked'");
        target.llCaptuerBlack = Utils.castView(view, R.id.ll_captuer_black, "field 'llCaptuerBlack'", LinearLayout.class);
        llCaptuerBlackView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onViewClicked, so the only way to tell them
                // apart is the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.civ_dev_bk_nv, "field 'civDevBkNv' and method 'onViewClicked'");
        target.civDevBkNv = Utils.castView(view, R.id.civ_dev_bk_nv, "field 'civDevBkNv'", ImageView.class);
        civDevBkNvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDevCity = Utils.findRequiredViewAsType(source, R.id.tv_dev_city, "field 'tvDevCity'", TextView.class);
        target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_dev_more, "field 'ivDevMore' and method 'onViewClicked'");
        target.ivDevMore = Utils.castView(view, R.id.iv_dev_more, "field 'ivDevMore'", ImageView.class);
        ivDevMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llDevNavigation = Utils.findRequiredViewAsType(source, R.id.ll_dev_navigation, "field 'llDevNavigation'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MultiCheckVideoListActivity target = this.target;
        // Guards against a second unbind, since this.target is set to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Removing the listeners stops each view from holding an anonymous listener, which keeps a
        // reference to target.
        llCaptuerBlackView.setOnClickListener(null);
        llCaptuerBlackView = null;
        civDevBkNvView.setOnClickListener(null);
        civDevBkNvView = null;
        ivDevMoreView.setOnClickListener(null);
        ivDevMoreView = null;
    }
}
