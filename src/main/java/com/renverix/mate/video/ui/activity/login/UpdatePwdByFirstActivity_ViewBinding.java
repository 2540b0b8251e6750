/*
 * Connects UpdatePwdByFirstActivity's annotated fields and click handler to the views under a
 * given root view. The constructor looks up each id, checks it against the field's type and
 * assigns it. It also attaches debouncing click listeners to the commit button, left arrow and
 * back text, each forwarding to target.onClick. unbind clears every field and listener and nulls
 * target, so a second unbind throws IllegalStateException.
 */
package com.renverix.mate.video.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class UpdatePwdByFirstActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect that bindings
     * were already cleared.
     */
    private UpdatePwdByFirstActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View viewBtCommit;

    private View viewLeftArrow;

    private View viewBackText;

    public UpdatePwdByFirstActivity_ViewBinding(final UpdatePwdByFirstActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent, with a message naming the field so the
        // missing view is easy to find.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordSure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'etPasswordSure'", EditText.class);
        // bt_commit is both a bound field and a click target, so it is looked up once and then
        // cast to Button with a type check.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        viewBtCommit = view;
        // The debouncing listener drops a click that arrives while a previous click is still
        // pending, which keeps rapid taps from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
        target.newPswCb = Utils.findRequiredViewAsType(source, R.id.new_psw_cb, "field 'newPswCb'", CheckBox.class);
        target.confirmPswCb = Utils.findRequiredViewAsType(source, R.id.confirm_psw_cb, "field 'confirmPswCb'", CheckBox.class);
        target.oldPswCb = Utils.findRequiredViewAsType(source, R.id.old_psw_cb, "field 'oldPswCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onClick'");
        viewLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_text_view, "method 'onClick'");
        viewBackText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdByFirstActivity target = this.target;
        // The field is cleared before the views, so a repeated call fails at this check instead of
        // touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.titleText = null;
        target.etPasswordOld = null;
        target.etPasswordNew = null;
        target.etPasswordSure = null;
        target.btCommit = null;
        target.llOld = null;
        target.newPswCb = null;
        target.confirmPswCb = null;
        target.oldPswCb = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        viewBtCommit.setOnClickListener(null);
        viewBtCommit = null;
        viewLeftArrow.setOnClickListener(null);
        viewLeftArrow = null;
        viewBackText.setOnClickListener(null);
        viewBackText = null;
    }
}
