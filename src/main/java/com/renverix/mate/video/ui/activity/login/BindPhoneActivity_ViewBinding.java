/*
 * Connects BindPhoneActivity's views to its @BindView fields and sends taps on the commit and code
 * buttons to its onClick, in the form ButterKnife uses for a binding class. The constructor looks
 * up every view in source, failing if a required id is missing or has the wrong type. It keeps the
 * two clickable views so unbind can detach their listeners. unbind clears every field and
 * listener, and a second call throws.
 */
package com.renverix.mate.video.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Held only so unbind can remove the click listener; the same object is also stored in
     * target.btCommit.
     */
    private View viewBtCommit;

    private View viewCodeBtn;

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
        viewBtCommit = view;
        // DebouncingOnClickListener drops a tap that arrives before an earlier one has finished
        // being handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onClick'");
        target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
        viewCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", EditText.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Guards against a second unbind; target is nulled first so the binding no longer holds
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.btCommit = null;
        target.stStatus = null;
        target.accountEt = null;
        target.phoneEt = null;
        target.codeEt = null;
        target.codeBtn = null;
        target.pwdEt = null;

        viewBtCommit.setOnClickListener(null);
        viewBtCommit = null;
        viewCodeBtn.setOnClickListener(null);
        viewCodeBtn = null;
    }
}
