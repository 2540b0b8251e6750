/*
 * Lets a signed-in user change their password. onCreate reads userInfo from the launching Intent
 * and platformFlag from shared preferences. submitPassword checks the three fields locally,
 * AES-encrypts them into a parameter map and hands it to the presenter. startRequest shows a
 * loading popup that every update callback dismisses, and dismissing it also interrupts the
 * presenter's HTTP call. On success the new encrypted password replaces the stored one in
 * preferences and in the saved account entry keyed by platformFlag, then LoginActivity opens and
 * this screen finishes.
 */
package com.renverix.mate.video.ui.activity.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.db.ConfigEntity;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.net.presenter.UpdateUserInfoPresenter;
import com.renverix.mate.video.net.resultView.UpdateUserInfoView;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.PasswordRules;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 修改密码
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class UpdatePwdByModifyActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView, TextWatcher {

    /**
     * UpdatePwdByModifyActivity_ViewBinding assigns these views when ButterKnife.bind runs in
     * onCreate. They are null before that call and again after its unbind.
     */
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.back_text_view)
    TextView backTextView;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_sure)
    LinearLayout llSure;
    /**
     * The code row (editCode, ivCode, llCode) is bound but hidden in onCreate, and nothing in this
     * class reads editCode or ivCode.
     */
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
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
    @BindView(R.id.old_psw_cb)
    CheckBox oldPswCb;
    @BindView(R.id.new_psw_cb)
    CheckBox newPswCb;
    @BindView(R.id.confirm_psw_cb)
    CheckBox confirmPswCb;

    /**
     * Trimmed text of the new-password field from the last submitPassword call. The success
     * callbacks encrypt it again to update the locally stored password.
     */
    private String newPassword;//新密码
    private LoadingPopupView loadingPopup;
    /**
     * Read once in onCreate. The success paths use it as the storePvFlag value when looking up the
     * saved account entry.
     */
    private String platformFlag;
    /**
     * Taken from the Intent extra written by newIntent. While it is null, submitPassword returns
     * without sending anything.
     */
    private UserInfoBean.DataBean userInfo;

    /**
     * The cast to Parcelable needs the runtime DataBean to implement it, or a ClassCastException
     * is thrown here. A null userInfo passes the cast and later makes submitPassword return
     * silently.
     */
    public static Intent newIntent(Context context, UserInfoBean.DataBean userInfo) {
        Intent intent = new Intent(context, UpdatePwdByModifyActivity.class);
        intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while password
        // fields are shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Binding must happen before any bound field is touched below. The code-entry row is
        // hidden because this flow collects no code.
        ButterKnife.bind(this);
        llCode.setVisibility(View.GONE);
        userInfo = getIntent().getParcelableExtra("userInfo");
        titleText.setText("修改密码");
        statusBar.setBackgroundColor(getResources().getColor(R.color.white));
        initListeners();
        platformFlag = SPUtils.getInstance().getString("platformFlag");
    }

    /**
     * Each visibility checkbox is tied to its own field. This activity is the TextWatcher of all
     * three fields, so any edit recomputes the submit button state through onTextChanged.
     */
    private void initListeners() {
        bindPasswordToggle(oldPswCb, etPasswordOld);
        bindPasswordToggle(newPswCb, etPasswordNew);
        bindPasswordToggle(confirmPswCb, etPasswordSure);
        etPasswordOld.addTextChangedListener(this);
        etPasswordNew.addTextChangedListener(this);
        etPasswordSure.addTextChangedListener(this);
    }

    @OnClick({R.id.left_arrow, R.id.back_text_view, R.id.bt_commit})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_arrow:
            case R.id.back_text_view:
                finish();
                break;
            case R.id.bt_commit:
                submitPassword();
                break;
        }
    }

    /**
     * Checked shows the field as plain text and unchecked masks it again. The text itself is not
     * changed, only how it is displayed.
     */
    private void bindPasswordToggle(final CheckBox checkBox, final EditText editText) {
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
     * The checks run in order and stop at the first failure with a toast: new password at most 16
     * characters, new differs from old, confirmation present, confirmation equal to new, then
     * PasswordRules. For example, old and new both "abc12345678" stop at the second check even if
     * the confirmation is empty.
     */
    private void submitPassword() {
        String oldPasswordOri = etPasswordOld.getText().toString().trim();
        newPassword = etPasswordNew.getText().toString().trim();
        String confirmPasswordOri = etPasswordSure.getText().toString().trim();

        // This check comes before the keyboard is hidden, so a missing userInfo leaves the
        // keyboard open and shows no message.
        if (userInfo == null) {
            return;
        }
        KeyboardUtils2.hideSoftInput(this);

        // Length is counted after trim, so a 16-character password typed with surrounding spaces
        // still passes.
        if (newPassword.length() > 16) {
            ToastUtils2.showText("新密码至多16位");
            return;
        }
        // Both values are already trimmed, so "pass1234567 " and "pass1234567" count as the same
        // password here.
        if (TextUtils.equals(oldPasswordOri, newPassword)) {
            ToastUtils2.showText("新密码和旧密码相同 无需修改");
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordOri)) {
            ToastUtils2.showText("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPasswordOri)) {
            ToastUtils2.showText("两次输入的密码不一致");
            return;
        }

        // Validate the new password against the password rules
        String passwordError = PasswordRules.validatePassword(newPassword, UserUtils.getPasswordRule());
        // validatePassword returns null when the password satisfies the rule from
        // UserUtils.getPasswordRule. Otherwise it returns the message to show.
        if (passwordError != null) {
            ToastUtils2.showText(passwordError);
            return;
        }

        // UserUtils.isNewPasswordApi selects the field names. The newer form sends username,
        // oldPassword and newPassword; the older form sends password, newpassword1 and
        // newpassword2. Every password value goes through encryptAes with AppConfig.key as both of
        // its last two arguments. The same values are also set on userInfo, but only params is
        // passed to the presenter.
        Map<String, String> params = new HashMap<>();
        try {
            if (UserUtils.isNewPasswordApi()) {
                // The username comes from the "userName" preference, not from any field on this
                // screen.
                userInfo.setUsername(SPUtils.getInstance().getString("userName"));
                userInfo.setOldPassword(CryptoUtils.encryptAes(oldPasswordOri, AppConfig.key, AppConfig.key));
                userInfo.setNewPassword(CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));

                params.put("username", SPUtils.getInstance().getString("userName"));
                params.put("oldPassword", CryptoUtils.encryptAes(oldPasswordOri, AppConfig.key, AppConfig.key));
                params.put("newPassword", CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
            } else {
                userInfo.setPassword(CryptoUtils.encryptAes(oldPasswordOri, AppConfig.key, AppConfig.key));
                userInfo.setNewpassword1(CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                userInfo.setNewpassword2(CryptoUtils.encryptAes(confirmPasswordOri, AppConfig.key, AppConfig.key));

                params.put("password", CryptoUtils.encryptAes(oldPasswordOri, AppConfig.key, AppConfig.key));
                params.put("newpassword1", CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                params.put("newpassword2", CryptoUtils.encryptAes(confirmPasswordOri, AppConfig.key, AppConfig.key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result returns through one of the update callbacks below, each of which first
        // dismisses the loading popup.
        getMvpPresenter().updatePasswordRequest(params);
    }

    @Override
    public void startRequest() {
        // Closing the popup by any route runs onDismiss, which interrupts the presenter's HTTP
        // call. That includes the dismiss calls in the result callbacks.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this)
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
                })
                .asLoading("正在提交...")
                .show();
    }

    /**
     * Success means code "0" with an empty msg. Code "0" with a msg shows that msg and keeps the
     * screen open. Any other code is turned into text by ErrorCodeMessages, using the stored
     * "version" preference. A null body only closes the popup.
     */
    @Override
    public void updateSuccess(BaseBean baseBean) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }

        if (baseBean == null) {
            return;
        }
        String code = baseBean.getCode();
        if (TextUtils.equals("0", code)) {
            if (TextUtils.isEmpty(baseBean.getMsg())) {
                ToastUtils2.showText("密码修改成功，请重新登录");
                try {
                    // Encrypted the same way as the request value. It is written to "userPassWord"
                    // only when "rememberPassWord" is true, so an unremembered password is never
                    // stored there.
                    String newPasswordEncrypt = CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key);
                    if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", newPasswordEncrypt);
                    // unique() returns the single entry whose storePvFlag equals platformFlag, or
                    // null when none matches. Its value is UserListBean JSON whose encrypted
                    // password is replaced and written back with insertOrReplace.
                    ConfigEntity configEntity = App.getInstance()
                            .getUserPwdEntityDao()
                            .queryBuilder()
                            .where(UserPwdEntityDao.Properties.storePvFlag.eq(platformFlag))
                            .unique();
                    if (configEntity != null) {
                        UserListBean userListBean = new Gson().fromJson(configEntity.getValue(), UserListBean.class);
                        userListBean.setmPassWordEncrypt(newPasswordEncrypt);
                        configEntity.setValue(new Gson().toJson(userListBean));
                        App.getInstance().getUserPwdEntityDao()
                                .insertOrReplace(configEntity);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getTokenSuccess: " + e);
                    e.printStackTrace();
                }
                // Login opens even if the local update above threw, because the catch only logs.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                ToastUtils2.showText(baseBean.getMsg());
            }
        } else {
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, baseBean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateFailed(String errorString) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(errorString);
    }

    /**
     * Here the Retrofit response decides the outcome. A non-null error body is parsed as BaseBean
     * for UserUtils.getErrorMessage; if reading it throws IOException, baseBean stays null and is
     * passed as is. Without an error body, the same preference and account-entry update and login
     * redirect as updateSuccess run.
     */
    @Override
    public void updatePasswordSuccess3_5_1(Response<BaseBean> newbaseDataResponse) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        if (newbaseDataResponse.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                // string() consumes the error body, so it can be read only once.
                baseBean = JsonUtils.fromJson(newbaseDataResponse.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getErrorMessage(baseBean));
        } else {
            ToastUtils2.showText("密码修改成功，请重新登录");
            try {
                String newPasswordEncrypt = CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key);
                if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", newPasswordEncrypt);
                ConfigEntity configEntity = App.getInstance()
                        .getUserPwdEntityDao()
                        .queryBuilder()
                        .where(UserPwdEntityDao.Properties.storePvFlag.eq(platformFlag))
                        .unique();
                if (configEntity != null) {
                    UserListBean userListBean = new Gson().fromJson(configEntity.getValue(), UserListBean.class);
                    userListBean.setmPassWordEncrypt(newPasswordEncrypt);
                    configEntity.setValue(new Gson().toJson(userListBean));
                    App.getInstance().getUserPwdEntityDao()
                            .insertOrReplace(configEntity);
                }
            } catch (Exception e) {
                Log.e(TAG, "getTokenSuccess: " + e);
                e.printStackTrace();
            }
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void updatePasswordFailed3_5_1(String errorString) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(errorString);
    }

    /**
     * This screen only sends updatePasswordRequest, so the code and phone-binding callbacks of
     * UpdateUserInfoView do nothing here.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {

    }

    @Override
    public void getMobileCodeFailure(String errorString) {

    }

    @Override
    public void getPictureCodeSuccess3_5_1(MobileCodeBean3 mobileCodeBean3) {

    }

    @Override
    public void getPictureCodeFailure3_5_1(String errorString) {

    }

    @Override
    public void getMobileCodeSuccess3_5_1(MobileCodeBean2 mobileCodeBean2) {

    }

    @Override
    public void getMobileCodeFailure3_5_1(String errorString) {

    }

    @Override
    public void bindPhoneSuccess3_5_1(Response<BaseBean> newbaseDataResponse) {

    }

    @Override
    public void bindPhoneFailed3_5_1(String errorString) {

    }

    /**
     * Runs after every finish(), including the one after a successful change, and also stops any
     * request still in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpPresenter().interruptHttp();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The button is enabled when the old field is non-empty and the new field has at least 10
     * characters. The confirmation field is not considered. These lengths are untrimmed, so
     * together with the trimmed 16-character maximum in submitPassword, a new password of 10 to 16
     * characters without surrounding spaces passes both.
     */
    private void updateSubmitEnabled() {
        btCommit.setEnabled(etPasswordOld.getText().length() > 0 && etPasswordNew.getText().length() >= 10);
    }
}
