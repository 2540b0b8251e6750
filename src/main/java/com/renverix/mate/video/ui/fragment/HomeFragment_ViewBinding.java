/*
 * Implements ButterKnife's Unbinder for HomeFragment: the constructor looks up each view id in the
 * inflated layout, stores it into the matching fragment field, and for clickable views attaches a
 * debounced listener that forwards to HomeFragment.onClicked. ButterKnife.bind in
 * HomeFragment.onCreateView creates it, and unbind, called from onDestroyView, nulls the fragment
 * fields and detaches the listeners. The second set of View fields exists so unbind can reach the
 * views it registered listeners on.
 */
package com.renverix.mate.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.widget.TabItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment_ViewBinding  implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as released.
     */
    private HomeFragment target;

    /**
     * Views that received a click listener, kept so unbind can remove it.
     */
    private View tiAIZNView;
    private View tiPassengerView;
    private View tiCollectionView;
    private View tiMsgView;
    private View layoutSearchView;
    private View tiBroadcastView;
    private View tiSmartDeviceView;
    private View yingyongView;
    private View showTypeView;

    /**
     * source is the root of the inflated fragment layout; each lookup throws if the id is missing
     * and each cast throws if the view has another type, naming the field in the message.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ti_aizn, "field 'tiAIZN' and method 'onClicked'");
        target.tiAIZN = Utils.castView(view, R.id.ti_aizn, "field 'tiAIZN'", TabItem.class);
        tiAIZNView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // posted after the first click runs, so a fast double tap triggers onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ti_passenger, "field 'tiPASSENGER' and method 'onClicked'");
        target.tiPASSENGER = Utils.castView(view, R.id.ti_passenger, "field 'tiPASSENGER'", TabItem.class);
        tiPassengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ti_collection, "field 'tiCollection' and method 'onClicked'");
        target.tiCollection = Utils.castView(view, R.id.ti_collection, "field 'tiCollection'", TabItem.class);
        tiCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ti_msg, "field 'tiMsg' and method 'onClicked'");
        target.tiMsg = Utils.castView(view, R.id.ti_msg, "field 'tiMsg'", TabItem.class);
        tiMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClicked'");
        target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        layoutSearchView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ti_broadcast, "field 'tiBroadcast' and method 'onClicked'");
        target.tiBroadcast = Utils.castView(view, R.id.ti_broadcast, "field 'tiBroadcast'", TabItem.class);
        tiBroadcastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ti_smart_device, "field 'tiSmartDevice' and method 'onClicked'");
        target.tiSmartDevice = Utils.castView(view, R.id.ti_smart_device, "field 'tiSmartDevice'", TabItem.class);
        tiSmartDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        // Views without @OnClick are looked up and cast in one call and get no listener here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);


        view = Utils.findRequiredView(source, R.id.iv_yingyong, "field 'mIvYingYong' and method 'onClicked'");
        target.mIvYingYong = Utils.castView(view, R.id.iv_yingyong, "field 'mIvYingYong'", ImageView.class);
        yingyongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        // The scan button gets no listener here because HomeFragment sets its own in onCreateView.
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", RelativeLayout.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.mSmartTabLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);


        view = Utils.findRequiredView(source, R.id.iv_showType, "field 'showType' and method 'onClicked'");
        target.showType = Utils.castView(view, R.id.iv_showType, "field 'showType'", RelativeLayout.class);
        showTypeView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        // The icon inside iv_showType whose image onClicked swaps on each toggle.
        target.ivShowType = Utils.findRequiredViewAsType(source, R.id.iv_showType_i, "field 'ivShowType'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails fast instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        // Nulling the fragment's fields lets the destroyed view tree be collected while the
        // fragment instance lives on.
        target.tiAIZN = null;
        target.tiPASSENGER = null;

        target.tiCollection = null;
        target.tiMsg = null;
        target.layoutSearch = null;
        target.tiBroadcast = null;
        target.tiSmartDevice = null;
        target.mViewPager = null;
        target.mIvYingYong = null;
        target.ivScan = null;
        target.mSmartTabLayout = null;
        target.showType = null;
        target.ivShowType = null;

        // Each listener captures the target, so it is removed to keep the destroyed views from
        // referencing the fragment.
        tiAIZNView.setOnClickListener(null);
        tiAIZNView = null;
        tiPassengerView.setOnClickListener(null);
        tiPassengerView = null;
        tiCollectionView.setOnClickListener(null);
        tiCollectionView = null;
        tiMsgView.setOnClickListener(null);
        tiMsgView = null;
        layoutSearchView.setOnClickListener(null);
        layoutSearchView = null;
        tiBroadcastView.setOnClickListener(null);
        tiBroadcastView = null;
        tiSmartDeviceView.setOnClickListener(null);
        tiSmartDeviceView = null;
        yingyongView.setOnClickListener(null);
        yingyongView = null;
        showTypeView.setOnClickListener(null);
        showTypeView = null;
    }
}
