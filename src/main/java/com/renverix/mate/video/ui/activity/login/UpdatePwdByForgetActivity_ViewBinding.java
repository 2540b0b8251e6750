/*
 * Connects UpdatePwdByForgetActivity's bound fields to views in a source view and sends clicks to
 * its onClick. Each field is looked up by id and cast to its declared type, with a description
 * string used in the error raised when the view is missing or of the wrong type. The four
 * clickable views are also kept in fields, so unbind can detach their listeners after clearing the
 * activity's references.
 */
package com.renverix.mate.video.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;

public class UpdatePwdByForgetActivity_ViewBinding implements Unbinder {
  private UpdatePwdByForgetActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View btCommitView;

  private View codeBtnView;

  private View cbShowPwView;

  private View cbShowPw2View;

  public UpdatePwdByForgetActivity_ViewBinding(final UpdatePwdByForgetActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The description names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    // The debouncing listener drops a click that comes right after another, which keeps a double
    // tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_show_pw, "field 'cbShowPw' and method 'onClick'");
    target.cbShowPw = Utils.castView(view, R.id.cb_show_pw, "field 'cbShowPw'", CheckBox.class);
    cbShowPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_show_pw2, "field 'cbShowPw2' and method 'onClick'");
    target.cbShowPw2 = Utils.castView(view, R.id.cb_show_pw2, "field 'cbShowPw2'", CheckBox.class);
    cbShowPw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdByForgetActivity target = this.target;
    // A null target means unbind has already run; a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views; afterwards any use of these
    // fields meets null.
    target.titleBar = null;
    target.btCommit = null;
    target.stStatus = null;
    target.accountEt = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.codeBtn = null;
    target.etPassword = null;
    target.cbShowPw = null;
    target.etPassword2 = null;
    target.cbShowPw2 = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous classes.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    cbShowPwView.setOnClickListener(null);
    cbShowPwView = null;
    cbShowPw2View.setOnClickListener(null);
    cbShowPw2View = null;
  }
}
