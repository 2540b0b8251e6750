/*
 * Connects the login screen's views to a LoginActivity and sends clicks from ten of them to its
 * one onClick(View) handler, then undoes this on unbind. The constructor looks up each view by id
 * inside the given root view and casts it to its field type. For each clickable view it also keeps
 * a private reference, so unbind can detach the listener later. unbind clears the stored target
 * before anything else, so only the first call does work and a second call throws
 * IllegalStateException. The four views bound only for clicks (login, forgot password, phone login
 * and the auto-login row) have no field on the activity.
 */
package com.renverix.mate.video.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.VerifyCode;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the fields and clicks. It is set to null by unbind, and that null
     * is how a repeated unbind is detected.
     */
    private LoginActivity target;

    /**
     * Each view* field keeps one clicked view so unbind can remove its listener. These are kept
     * apart from the activity's fields because four clicked views have no activity field at all.
     */
    private View viewTvPrivacy;
    private View viewTvUser;
    private View viewIvShowPw;
    private View viewLlChangePassWord;
    private View viewCodeBtn;
    private View viewLoginLocal;
    private View viewTvLogin;
    private View viewTvForgetPw2;
    private View viewTvLoginPhone;
    private View viewLlAutologin;

    /**
     * source is the root view that is searched. The findRequired* and castView helpers throw if an
     * id is absent or a view has the wrong class, and they put the quoted description in the error
     * message.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Views that are not clicked are found and cast in a single call.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.checkboxPassword = Utils.findRequiredViewAsType(source, R.id.checkbox_password, "field 'checkboxPassword'", CheckBox.class);
        target.checkboxAutoLogin = Utils.findRequiredViewAsType(source, R.id.checkbox_autobox, "field 'checkboxAutoLogin'", CheckBox.class);
        target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", VerifyCode.class);
        target.remeberPV = Utils.findRequiredViewAsType(source, R.id.remeber_privacy_view, "field 'remeberPV'", CheckBox.class);
        // A view that is both a field and a click target is found once and then cast. This way the
        // same instance is stored on the activity, kept in viewTvPrivacy and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        viewTvPrivacy = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous click, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target.onClick and passes the clicked view, which
                // is the only thing that shows which control fired.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
        target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
        viewTvUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_pw, "field 'ivShowPw' and method 'onClick'");
        target.ivShowPw = Utils.castView(view, R.id.iv_show_pw, "field 'ivShowPw'", ImageView.class);
        viewIvShowPw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_changePassWord, "field 'llChangePassWord' and method 'onClick'");
        target.llChangePassWord = Utils.castView(view, R.id.ll_changePassWord, "field 'llChangePassWord'", LinearLayout.class);
        viewLlChangePassWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicator and the two container layouts are bound as plain fields with no click
        // handling.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.llAcountView = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAcountView'", LinearLayout.class);
        target.llPhoneView = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhoneView'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onClick'");
        target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TextView.class);
        viewCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'etMessageCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_local, "field 'loginLocal' and method 'onClick'");
        target.loginLocal = Utils.castView(view, R.id.login_local, "field 'loginLocal'", TextView.class);
        viewLoginLocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for clicks only, so no activity field is set. The description names just the
        // method, so the error for a missing tv_login refers to onClick.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pw2, "method 'onClick'");
        viewTvForgetPw2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onClick'");
        viewTvLoginPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_autologin, "method 'onClick'");
        viewLlAutologin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the activity's fields can
        // still be cleared through the local.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to views from the layout it was bound to.
        target.etAccount = null;
        target.etPassword = null;
        target.etCode = null;
        target.checkboxPassword = null;
        target.checkboxAutoLogin = null;
        target.verifyCode = null;
        target.remeberPV = null;
        target.tvPrivacy = null;
        target.tvUser = null;
        target.ivShowPw = null;
        target.llChangePassWord = null;
        target.mMagicIndicator = null;
        target.llAcountView = null;
        target.llPhoneView = null;
        target.etPhone = null;
        target.codeBtn = null;
        target.etMessageCode = null;
        target.loginLocal = null;

            // Each anonymous listener captures the activity. Removing the listener before dropping
            // the view reference means the views stop holding the activity.
            viewTvPrivacy.setOnClickListener(null);
            viewTvPrivacy = null;
            viewTvUser.setOnClickListener(null);
            viewTvUser = null;
            viewIvShowPw.setOnClickListener(null);
            viewIvShowPw = null;
            viewLlChangePassWord.setOnClickListener(null);
            viewLlChangePassWord = null;
            viewCodeBtn.setOnClickListener(null);
            viewCodeBtn = null;
            viewLoginLocal.setOnClickListener(null);
            viewLoginLocal = null;
            viewTvLogin.setOnClickListener(null);
            viewTvLogin = null;
            viewTvForgetPw2.setOnClickListener(null);
            viewTvForgetPw2 = null;
            viewTvLoginPhone.setOnClickListener(null);
            viewTvLoginPhone = null;
            viewLlAutologin.setOnClickListener(null);
            viewLlAutologin = null;
        }
}
