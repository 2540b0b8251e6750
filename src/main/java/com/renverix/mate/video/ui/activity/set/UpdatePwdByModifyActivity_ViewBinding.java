/*
 * Connects UpdatePwdByModifyActivity to its inflated layout. The constructor finds each bound view
 * by id, casts it to its field's type and assigns it, and sends clicks on the back arrow, back
 * text and submit button to the activity's onClick. A missing id or wrong view type makes the
 * lookup throw with a message naming the field. unbind undoes the assignments and listeners once
 * and throws on a second call.
 */
package com.renverix.mate.video.ui.activity.set;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

/**
 * Keeps the three clickable views apart from the activity fields so unbind can still reach them
 * after those fields are nulled.
 */
public class UpdatePwdByModifyActivity_ViewBinding implements Unbinder {
    private UpdatePwdByModifyActivity target;

    private View viewLeftArrow;
    private View viewBackText;
    private View viewCommit;

    /**
     * source is the root view searched for every id. The quoted descriptions are only used in the
     * lookup helpers' error messages.
     */
    public UpdatePwdByModifyActivity_ViewBinding(UpdatePwdByModifyActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onClick'");
        target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
        viewLeftArrow = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession before forwarding
        // to onClick, which applies its own @SingleClick check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_text_view, "field 'backTextView' and method 'onClick'");
        target.backTextView = Utils.castView(view, R.id.back_text_view, "field 'backTextView'", TextView.class);
        viewBackText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without a click handler are only looked up and cast.
        target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
        // view1 and statusBar are plain View fields, so no cast is needed.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
        target.llSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'llSure'", LinearLayout.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'etPasswordSure'", EditText.class);
        // The submit button's clicks reach onClick, which starts submitPassword.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.oldPswCb = Utils.findRequiredViewAsType(source, R.id.old_psw_cb, "field 'oldPswCb'", CheckBox.class);
        target.newPswCb = Utils.findRequiredViewAsType(source, R.id.new_psw_cb, "field 'newPswCb'", CheckBox.class);
        target.confirmPswCb = Utils.findRequiredViewAsType(source, R.id.confirm_psw_cb, "field 'confirmPswCb'", CheckBox.class);
    }

    /**
     * After the first call, target is null, so a second call hits the IllegalStateException below
     * instead of touching stale views.
     */
    @Override
    public void unbind() {
        UpdatePwdByModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftArrow = null;
        target.backTextView = null;
        target.llOld = null;
        target.view1 = null;
        target.llNew = null;
        target.llSure = null;
        target.editCode = null;
        target.ivCode = null;
        target.llCode = null;
        target.statusBar = null;
        target.titleText = null;
        target.etPasswordOld = null;
        target.etPasswordNew = null;
        target.etPasswordSure = null;
        target.btCommit = null;
        target.oldPswCb = null;
        target.newPswCb = null;
        target.confirmPswCb = null;

        // Listeners are cleared through the saved views, because the matching activity fields were
        // already set to null above.
        viewLeftArrow.setOnClickListener(null);
        viewLeftArrow = null;
        viewBackText.setOnClickListener(null);
        viewBackText = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
