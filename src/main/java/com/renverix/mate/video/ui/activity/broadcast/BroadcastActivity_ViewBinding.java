/*
 * Connects BroadcastActivity's view fields to views looked up by id in a source view, and routes
 * clicks on ten of them to the activity's single onViewClicked method. The constructor assigns the
 * fields and also stores each clickable view in a private field of this binding before attaching a
 * debouncing listener to it. unbind releases the activity first and nulls every bound field on it.
 * Only then does it detach the listeners through the private copies, so those copies must stay set
 * until that point.
 */
package com.renverix.mate.video.ui.activity.broadcast;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

public class BroadcastActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and nulled by unbind, which uses the null state
     * to reject a second call.
     */
    private BroadcastActivity target;

    /**
     * Private copies of the clickable views, one per listener attached below; unbind nulls the
     * activity's own fields before removing listeners, so these are the only references left to
     * reach the views at that point.
     */
    private View viewTvStart;

    private View viewLlLive;

    private View viewLlFileBroadcast;

    private View viewTvAddFile;

    private View viewTvDay;

    private View viewTvTime;

    private View viewTvPeriod;

    private View viewTvCancelTimer;

    private View viewTvStopBroadcast;

    /**
     * Unlike the others, this view has no matching field on the activity, so this binding holds
     * the only reference it keeps to it.
     */
    private View viewTvChooseDevice;

    public BroadcastActivity_ViewBinding(final BroadcastActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found untyped with findRequiredView, so one
        // description can name both the field and the handler, and then cast to the field's type.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivBcast = Utils.findRequiredViewAsType(source, R.id.iv_bcast, "field 'ivBcast'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        // castView throws if the view with id tv_start is not a TextView, and reports the field
        // name from the description.
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        viewTvStart = view;
        // The debouncing listener calls doClick for a click and filters rapid repeats; the
        // anonymous class captures the final target, which ties the view to the activity until
        // unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten clickable views share this handler and pass the clicked view, so the
                // activity can tell them apart only by that view, for example by its id.
                target.onViewClicked(v);
            }
        });
        // tvNum, rvBlist and tvLive carry no listener and are checked only for existence and type.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.rvBlist = Utils.findRequiredViewAsType(source, R.id.rv_blist, "field 'rvBlist'", RecyclerView.class);
        target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
        // Bound as a plain View, so no type check is made for view_live; view_file_broadcast below
        // is handled the same way.
        target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
        view = Utils.findRequiredView(source, R.id.ll_live, "field 'llLive' and method 'onViewClicked'");
        target.llLive = Utils.castView(view, R.id.ll_live, "field 'llLive'", LinearLayout.class);
        viewLlLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFileBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_file_broadcast, "field 'tvFileBroadcast'", TextView.class);
        target.viewFileBroadcast = Utils.findRequiredView(source, R.id.view_file_broadcast, "field 'viewFileBroadcast'");
        view = Utils.findRequiredView(source, R.id.ll_file_broadcast, "field 'llFileBroadcast' and method 'onViewClicked'");
        target.llFileBroadcast = Utils.castView(view, R.id.ll_file_broadcast, "field 'llFileBroadcast'", LinearLayout.class);
        viewLlFileBroadcast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The radio buttons, radio groups and edit text are bound as fields only; no listener is
        // attached to them here.
        target.rbRecycle1 = Utils.findRequiredViewAsType(source, R.id.rb_recycle_1, "field 'rbRecycle1'", RadioButton.class);
        target.rbRecycleSetTime = Utils.findRequiredViewAsType(source, R.id.rb_recycle_set_time, "field 'rbRecycleSetTime'", RadioButton.class);
        target.rbRecycleNoLimit = Utils.findRequiredViewAsType(source, R.id.rb_recycle_no_limit, "field 'rbRecycleNoLimit'", RadioButton.class);
        target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
        target.rgTimes = Utils.findRequiredViewAsType(source, R.id.rg_times, "field 'rgTimes'", RadioGroup.class);
        target.tvLiveTip = Utils.findRequiredViewAsType(source, R.id.tv_live_tip, "field 'tvLiveTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_file, "field 'tvAddFile' and method 'onViewClicked'");
        target.tvAddFile = Utils.castView(view, R.id.tv_add_file, "field 'tvAddFile'", TextView.class);
        viewTvAddFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNoFile = Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'tvNoFile'", TextView.class);
        target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
        target.mcvConfig = Utils.findRequiredViewAsType(source, R.id.mcv_config, "field 'mcvConfig'", MaterialCardView.class);
        target.etTimes = Utils.findRequiredViewAsType(source, R.id.et_times, "field 'etTimes'", EditText.class);
        target.rgBroadcastModel = Utils.findRequiredViewAsType(source, R.id.rg_broadcast_model, "field 'rgBroadcastModel'", RadioGroup.class);
        target.rbBroadcastNow = Utils.findRequiredViewAsType(source, R.id.rb_broadcast_now, "field 'rbBroadcastNow'", RadioButton.class);
        target.rbBroadcastTimer = Utils.findRequiredViewAsType(source, R.id.rb_broadcast_timer, "field 'rbBroadcastTimer'", RadioButton.class);
        target.llTimerConfig = Utils.findRequiredViewAsType(source, R.id.ll_timer_config, "field 'llTimerConfig'", LinearLayout.class);
        // tv_day, tv_time, tv_period, tv_cancel_timer and tv_stop_broadcast follow the same find,
        // cast, store and listen pattern as tv_start.
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        viewTvDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mcvConfig2 and the timer wait views are looked up like mcvConfig; a missing id or a
        // wrong type at any step throws and stops the constructor before later fields are set.
        target.mcvConfig2 = Utils.findRequiredViewAsType(source, R.id.mcv_config_2, "field 'mcvConfig2'", MaterialCardView.class);
        target.tvRecycleTimes = Utils.findRequiredViewAsType(source, R.id.tv_recycle_times, "field 'tvRecycleTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_period, "field 'tvPeriod' and method 'onViewClicked'");
        target.tvPeriod = Utils.castView(view, R.id.tv_period, "field 'tvPeriod'", TextView.class);
        viewTvPeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTimerValue = Utils.findRequiredViewAsType(source, R.id.tv_timer_value, "field 'tvTimerValue'", TextView.class);
        target.llTimerWait = Utils.findRequiredViewAsType(source, R.id.ll_timer_wait, "field 'llTimerWait'", LinearLayout.class);
        target.ivTimerWait = Utils.findRequiredViewAsType(source, R.id.iv_timer_wait, "field 'ivTimerWait'", ImageView.class);
        target.tvTimerWait = Utils.findRequiredViewAsType(source, R.id.tv_timer_wait, "field 'tvTimerWait'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_timer, "field 'tvCancelTimer' and method 'onViewClicked'");
        target.tvCancelTimer = Utils.castView(view, R.id.tv_cancel_timer, "field 'tvCancelTimer'", TextView.class);
        viewTvCancelTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPeriod2 = Utils.findRequiredViewAsType(source, R.id.tv_period_2, "field 'tvPeriod2'", TextView.class);
        target.llFileBroadcastContent = Utils.findRequiredViewAsType(source, R.id.ll_file_broadcast_content, "field 'llFileBroadcastContent'", LinearLayout.class);
        target.llNoFile = Utils.findRequiredViewAsType(source, R.id.ll_no_file, "field 'llNoFile'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_stop_broadcast, "field 'tvStopBroadcast' and method 'onViewClicked'");
        target.tvStopBroadcast = Utils.castView(view, R.id.tv_stop_broadcast, "field 'tvStopBroadcast'", TextView.class);
        viewTvStopBroadcast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFileCount = Utils.findRequiredViewAsType(source, R.id.tv_file_count, "field 'tvFileCount'", TextView.class);
        // The description names only the method, so nothing is assigned on the activity; the found
        // view is kept only in viewTvChooseDevice so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_choose_device, "method 'onViewClicked'");
        viewTvChooseDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the fields can still be cleared
        // after the binding is marked released.
        BroadcastActivity target = this.target;
        // A second unbind sees the null target and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, including those without listeners, so
        // the activity no longer holds views from this layout.
        target.titleBar = null;
        target.ivBcast = null;
        target.tvStart = null;
        target.tvNum = null;
        target.rvBlist = null;
        target.tvLive = null;
        target.viewLive = null;
        target.llLive = null;
        target.tvFileBroadcast = null;
        target.viewFileBroadcast = null;
        target.llFileBroadcast = null;
        target.rbRecycle1 = null;
        target.rbRecycleSetTime = null;
        target.rbRecycleNoLimit = null;
        target.rlLive = null;
        target.rgTimes = null;
        target.tvLiveTip = null;
        target.tvAddFile = null;
        target.tvNoFile = null;
        target.rvFile = null;
        target.mcvConfig = null;
        target.etTimes = null;
        target.rgBroadcastModel = null;
        target.rbBroadcastNow = null;
        target.rbBroadcastTimer = null;
        target.llTimerConfig = null;
        target.tvDay = null;
        target.tvTime = null;
        target.mcvConfig2 = null;
        target.tvRecycleTimes = null;
        target.tvPeriod = null;
        target.tvTimerValue = null;
        target.llTimerWait = null;
        target.ivTimerWait = null;
        target.tvTimerWait = null;
        target.tvCancelTimer = null;
        target.tvPeriod2 = null;
        target.llFileBroadcastContent = null;
        target.llNoFile = null;
        target.tvStopBroadcast = null;
        target.tvFileCount = null;

        // Removing each listener drops the anonymous class that captured target, so the views stop
        // keeping the activity reachable, and each private copy is then nulled. These calls rely
        // on the constructor having stored all ten views.
        viewTvStart.setOnClickListener(null);
        viewTvStart = null;
        viewLlLive.setOnClickListener(null);
        viewLlLive = null;
        viewLlFileBroadcast.setOnClickListener(null);
        viewLlFileBroadcast = null;
        viewTvAddFile.setOnClickListener(null);
        viewTvAddFile = null;
        viewTvDay.setOnClickListener(null);
        viewTvDay = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewTvPeriod.setOnClickListener(null);
        viewTvPeriod = null;
        viewTvCancelTimer.setOnClickListener(null);
        viewTvCancelTimer = null;
        viewTvStopBroadcast.setOnClickListener(null);
        viewTvStopBroadcast = null;
        // viewTvChooseDevice is handled last, like the rest; after this the binding holds no views
        // and no target.
        viewTvChooseDevice.setOnClickListener(null);
        viewTvChooseDevice = null;
    }
}
