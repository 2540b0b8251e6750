/*
 * Lets a user replace a weak password using old, new and confirm fields, plus a picture captcha
 * when UserUtils.isPictureCodeEnabled() is true. onCreate binds the views and wires the show/hide
 * toggles and text watchers. When the captcha is on, it also requests one, and
 * getPictureCodeSuccess3_5_1 stores the captcha's code and id in captchaCode and randomStr. On
 * submit, commonUpdatePassword validates the input in a fixed order, fills the shared updateBean
 * with AES-encrypted passwords and hands it to the presenter. The result callbacks dismiss the
 * loading popup shown by startRequest and toast the outcome; on success they may store the
 * encrypted new password before finishing.
 */
package com.renverix.mate.video.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.entity.UpdatePwdBean;
import com.renverix.mate.video.net.presenter.UpdateUserInfoPresenter;
import com.renverix.mate.video.net.resultView.UpdateUserInfoView;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.PasswordRules;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;

import retrofit2.Response;

/**
 * 修改密码
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class UpdatePwdByLowActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements TextWatcher, UpdateUserInfoView {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_sure)
    EditText etPasswordSure;

    @BindView(R.id.bt_commit)
    Button btCommit;

    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.old_psw_cb)
    CheckBox oldPswCb;
    @BindView(R.id.new_psw_cb)
    CheckBox newPswCb;
    @BindView(R.id.confirm_psw_cb)
    CheckBox confirmPswCb;

    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.back_text_view)
    TextView backTextView;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Created in startRequest and null until the first request starts, so every result callback
     * null-checks it before dismissing.
     */
    private LoadingPopupView loadingPopup;

    /**
     * Kept as a field because the success callbacks re-encrypt it for the remembered-password
     * store after the request returns.
     */
    private String newPassword;

    /**
     * One instance reused across submissions; each press overwrites the username and the fields of
     * the active captcha mode before sending.
     */
    private final UpdatePwdBean updateBean = new UpdatePwdBean();

    /**
     * Replaced by each captcha response; commonUpdatePassword compares the typed code against it.
     */
    private String captchaCode = "";
    /**
     * Id of the same captcha, sent with the typed code; null until a captcha response with data
     * arrives.
     */
    private String randomStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Fills the @BindView fields through the generated binding; every view access below would
        // hit null fields if moved above this call.
        ButterKnife.bind(this);
        titleText.setText("弱密码修改");
        statusBar.setBackgroundColor(getResources().getColor(R.color.white));

        initListeners();
        // The captcha row is shown and a captcha fetched only when the picture-code flag is on;
        // otherwise the row is hidden.
        if (com.renverix.mate.video.utils.UserUtils.isPictureCodeEnabled()) {
            llCode.setVisibility(View.VISIBLE);
            loadPictureCode();
        } else {
            llCode.setVisibility(View.GONE);
        }
    }

    /**
     * Each call asks for a fresh captcha; the reply replaces captchaCode, randomStr and the image
     * together.
     */
    private void loadPictureCode(){
        getMvpPresenter().getPictureCode3_5_1();
    }

    /**
     * The activity is the TextWatcher for all three fields, so typing in any of them re-evaluates
     * the commit button.
     */
    private void initListeners() {
        bindPasswordToggle(oldPswCb, etPasswordOld);
        bindPasswordToggle(newPswCb, etPasswordNew);
        bindPasswordToggle(confirmPswCb, etPasswordSure);

        etPasswordOld.addTextChangedListener(this);
        etPasswordNew.addTextChangedListener(this);
        etPasswordSure.addTextChangedListener(this);

    }

    /**
     * Checked shows the text in plain form, unchecked masks it again; each checkbox gets its own
     * listener that captures its field.
     */
    private void bindPasswordToggle(CheckBox checkBox, EditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * The back arrow and back text both just finish; tapping the captcha image fetches a new
     * captcha.
     */
    @SingleClick
    @OnClick({R.id.left_arrow, R.id.bt_commit, R.id.back_text_view,R.id.iv_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text_view:
            case R.id.left_arrow:
                finish();
                break;
            case R.id.bt_commit:
                commonUpdatePassword();
                break;
            case R.id.iv_code:
                loadPictureCode();
                break;
        }
    }

    /**
     * Checks run in order, and the first failure toasts and returns without sending: old and new
     * present, captcha present when enabled, trimmed new length 10 to 16, new differs from old,
     * confirmation present and equal, captcha match, then PasswordRules. Example: "abc1234567" has
     * 10 characters and passes the length checks, while "abc123456" (9) stops at the
     * minimum-length message.
     */
    private void commonUpdatePassword() {

        // The username comes from the launching intent's "username" extra and is also passed to
        // PasswordRules.
        updateBean.setUsername(getIntent().getStringExtra("username"));

        KeyboardUtils2.hideKeyboard(UpdatePwdByLowActivity.this);
        // Unlike the password fields, the captcha text is not trimmed, so a trailing space makes
        // it differ from captchaCode.
        String codeValue = editCode.getText().toString();
        newPassword = etPasswordNew.getText().toString().trim();
        String confirmPassword = etPasswordSure.getText().toString().trim();
        String oldPassword = etPasswordOld.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils2.showText("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils2.showText("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(codeValue) && com.renverix.mate.video.utils.UserUtils.isPictureCodeEnabled()) {
            ToastUtils2.showText("验证码不能为空");
            return;
        }
        if (newPassword.length() < 10) {
            ToastUtils2.showText("新密码至少10位及以上");
            return;
        }
        if (newPassword.length() > 16) {
            ToastUtils2.showText("新密码至多16位");
            return;
        }
        if (oldPassword.equals(newPassword)) {
            ToastUtils2.showText("新密码不能和旧密码一致");
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils2.showText("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils2.showText("两次输入的密码不一致");
            return;
        }
        // 验证码校验
        if (!TextUtils.equals(codeValue, captchaCode)) {
            ToastUtils2.showText("验证码错误");
            return;
        }
        // Returns null for an acceptable password, otherwise a message that is shown as is.
        String passwordError = PasswordRules.validatePassword(newPassword, updateBean.getUsername());
        if (passwordError != null) {
            ToastUtils2.showText(passwordError);
            return;
        }
        // The two captcha modes fill different updateBean fields: oldPassword, newPassword, code
        // and randomStr, or password and newpassword1. Both modes encrypt through
        // CryptoUtils.encryptAes, passing AppConfig.key as both key arguments.
        try {
            if (com.renverix.mate.video.utils.UserUtils.isPictureCodeEnabled()) {
                updateBean.setOldPassword(CryptoUtils.encryptAes(oldPassword, AppConfig.key, AppConfig.key));
                updateBean.setNewPassword(CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                updateBean.setCode(codeValue);
                updateBean.setRandomStr(randomStr);
            } else {
                updateBean.setPassword(CryptoUtils.encryptAes(oldPassword, AppConfig.key, AppConfig.key));
                updateBean.setNewpassword1(CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outcome comes back through the UpdateUserInfoView callbacks below.
        getMvpPresenter().updateLowPassword(updateBean);
    }

    @Override
    public void startRequest() {
        // Dismissing this popup for any reason, including the result callbacks' own dismiss, calls
        // interruptHttp on the presenter.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(UpdatePwdByLowActivity.this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                }).asLoading("正在提交...").show();
    }

    /**
     * Only code "0" with an empty message counts as success; "0" with a message shows that message
     * and keeps the screen open. Other codes are mapped through ErrorCodeMessages using the stored
     * "version". A null bean returns silently after the popup is dismissed.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        if (null == bean) {
            return;
        }
        String code = bean.getCode();
        if (TextUtils.equals("0", code)) {
            if (TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils2.showText("修改成功，请重新登录");
                // The saved "userPassWord" is replaced only when "rememberPassWord" is true, and
                // it is encrypted the same way as the request fields.
                if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                finish();
            } else {
                ToastUtils2.showText(bean.getMsg());
            }
        } else {
            String version = SPUtils.getInstance().getString("version");
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, bean.getMsg(),version));
        }
    }

    @Override
    public void updateFailed(String msg) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(msg);
    }

    @Override
    public void updatePasswordSuccess3_5_1(Response<BaseBean> response) {
        if(loadingPopup != null){
            loadingPopup.dismiss();
        }
        // Any error body marks failure. If reading it throws, errorBean stays null and is still
        // passed to UserUtils.errorMessageOf.
        if(response.errorBody() != null){
            BaseBean errorBean = null;
            try {
                errorBean = JsonUtils.fromJson(response.errorBody().string(),BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.errorMessageOf(errorBean));
        } else {
            ToastUtils2.showText("修改成功，请重新登录");
            if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
            finish();
        }
    }

    @Override
    public void updatePasswordFailed3_5_1(String msg) {
        if(loadingPopup != null){
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(msg);
    }

    /**
     * The mobile-code and phone-binding callbacks are required by UpdateUserInfoView but do
     * nothing on this screen.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean bean) {

    }

    @Override
    public void getMobileCodeFailure(String msg) {

    }

    @Override
    public void getMobileCodeSuccess3_5_1(MobileCodeBean2 bean) {

    }

    @Override
    public void getMobileCodeFailure3_5_1(String msg) {

    }

    @Override
    public void bindPhoneSuccess3_5_1(Response<BaseBean> response) {

    }

    @Override
    public void bindPhoneFailed3_5_1(String msg) {

    }

    @Override
    public void getPictureCodeSuccess3_5_1(MobileCodeBean3 bean3) {
        // A response without data leaves the previous captcha values and image in place.
        if (bean3.getData() != null) {
            captchaCode = bean3.getData().getCode();
            randomStr = bean3.getData().getId();
            // The Base64 image is decoded by UserUtils.decodeImage before Glide loads it into the
            // code view.
            Glide.with(this).load(UserUtils.decodeImage(bean3.getData().getBase64Img())).into(ivCode);
        }
    }

    @Override
    public void getPictureCodeFailure3_5_1(String msg) {
        ToastUtils2.showText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending presenter request when the activity is destroyed.
        getMvpPresenter().interruptHttp();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshCommitButton();
    }

    private void refreshCommitButton() {
        // Looks only at the untrimmed new-password length, with no upper bound, so full validation
        // still happens on submit. Example: "  abcdefgh" is 10 characters and enables the button,
        // but it trims to 8 and then fails the length check.
        btCommit.setEnabled(etPasswordNew.getText().length() >= 10);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
