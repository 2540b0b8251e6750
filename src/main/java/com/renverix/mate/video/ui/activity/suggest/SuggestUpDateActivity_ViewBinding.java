/*
 * Binds the activity's view fields by id and forwards clicks on four of those views to the
 * activity's onClick. Each lookup throws if a required view is missing or has the wrong type,
 * using the field name given in its message. The four clickable views are kept so that unbind can
 * remove their listeners. unbind clears the target's fields and the kept views, and calling it a
 * second time throws.
 */
package com.renverix.mate.video.ui.activity.suggest;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class SuggestUpDateActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
     */
    private SuggestUpDateActivity target;

    /**
     * The four views that get click listeners, kept only so unbind can detach them.
     */
    private View viewTvBdTime;
    private View viewTvBdNum;
    private View viewBtUpdate;
    private View viewIvPicture;

    /**
     * Views without a click handler are looked up and cast in one step. Clickable ones are found
     * first, cast, saved and then given a listener.
     */
    public SuggestUpDateActivity_ViewBinding(final SuggestUpDateActivity target, View source) {
        this.target = target;

        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvBdType = Utils.findRequiredViewAsType(source, R.id.tv_bd_type, "field 'tvBdType'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_bd_time, "field 'tvBdTime' and method 'onClick'");
        target.tvBdTime = Utils.castView(view, R.id.tv_bd_time, "field 'tvBdTime'", TextView.class);
        viewTvBdTime = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, so a
        // quick double tap on submit triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bd_num, "field 'tvBdNum' and method 'onClick'");
        target.tvBdNum = Utils.castView(view, R.id.tv_bd_num, "field 'tvBdNum'", TextView.class);
        viewTvBdNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain display and input views get no listener here; the activity attaches its own
        // watcher and adapter to them later.
        target.tvBdCensus = Utils.findRequiredViewAsType(source, R.id.tv_bd_census, "field 'tvBdCensus'", TextView.class);
        target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.etBdEmil = Utils.findRequiredViewAsType(source, R.id.et_bd_emil, "field 'etBdEmil'", EditText.class);
        target.etBdPhone = Utils.findRequiredViewAsType(source, R.id.et_bd_phone, "field 'etBdPhone'", EditText.class);
        target.checkboxFile = Utils.findRequiredViewAsType(source, R.id.checkbox_file, "field 'checkboxFile'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onClick'");
        target.btUpdate = Utils.castView(view, R.id.bt_update, "field 'btUpdate'", Button.class);
        viewBtUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
        target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        viewIvPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    }

    /**
     * Drops every reference to the activity's views so they can be released with the layout.
     */
    @Override
    public void unbind() {
        SuggestUpDateActivity target = this.target;
        // Clearing target first makes any later call fail at this check instead of using null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stStatus = null;
        target.titleBar = null;
        target.tvBdType = null;
        target.tvBdTime = null;
        target.tvBdNum = null;
        target.tvBdCensus = null;
        target.tvPicture = null;
        target.rvImage = null;
        target.etBdEmil = null;
        target.etBdPhone = null;
        target.checkboxFile = null;
        target.btUpdate = null;
        target.ivPicture = null;
        target.etSuggest = null;
        target.llTime = null;

        // Removing the listeners stops the kept views from calling onClick on an activity that has
        // been unbound.
        viewTvBdTime.setOnClickListener(null);
        viewTvBdTime = null;
        viewTvBdNum.setOnClickListener(null);
        viewTvBdNum = null;
        viewBtUpdate.setOnClickListener(null);
        viewBtUpdate = null;
        viewIvPicture.setOnClickListener(null);
        viewIvPicture = null;
    }
}
