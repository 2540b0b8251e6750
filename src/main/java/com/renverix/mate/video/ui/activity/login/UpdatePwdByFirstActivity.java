/*
 * Lets a user replace the initial password after first login: the three password fields feed a
 * live check that enables the commit button, and tapping commit validates the new password,
 * encrypts it and passes a parameter map to the presenter's updateFirstPassword3_5_1.
 * UserUtils.isNewVersion() picks one of two request shapes. The new shape sends only the username
 * and the new password, wrapped in a second AES layer and then Base64. The old shape sends the old
 * password and both new entries, each AES-encrypted on its own. startRequest shows a loading
 * popup, and the result callbacks dismiss it. On success the encrypted new password is written to
 * the remembered-password preference and to the stored user-list row for platformFlag, then
 * MainActivity opens with the same userInfo and this screen finishes.
 */
package com.renverix.mate.video.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.db.ConfigEntity;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.entity.UpdatePwdWithoutOldPwdEntity;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.net.presenter.UpdateUserInfoPresenter;
import com.renverix.mate.video.net.resultView.UpdateUserInfoView;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.PasswordRules;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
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
 * 修改初始密码页面
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class UpdatePwdByFirstActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements TextWatcher, UpdateUserInfoView {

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
    /**
     * Row holding the old-password field; onCreate hides it when the new request shape is used,
     * because that shape never sends the old password.
     */
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.new_psw_cb)
    CheckBox newPswCb;
    @BindView(R.id.confirm_psw_cb)
    CheckBox confirmPswCb;
    @BindView(R.id.old_psw_cb)
    CheckBox oldPswCb;

    //在输入之前调用,s为输入之前文本框内容
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //在输入时调用,s为输入时文本框内容
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke in any of the three fields, because the activity is the watcher
        // for all of them, but the button state depends only on the new-password length.
        updateSubmitButton();

    }

    //在输入之后调用,s为输入后文本框内容
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Read from SharedPreferences in onCreate; the success callbacks use it as the key of the
     * stored user-list row whose password is refreshed.
     */
    private String platformFlag;

    /**
     * Created by startRequest and null until the first request, which is why every dismiss is
     * guarded by a null check.
     */
    private LoadingPopupView loadingPopup;


    /**
     * Taken from the launching Intent on each commit; it receives the encrypted password fields
     * and is forwarded to MainActivity on success.
     */
    private UserInfoBean.DataBean userInfo;


    /**
     * Trimmed plain new password, kept from the commit so the success callbacks can encrypt it
     * again and store it.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, since binding looks up each annotated view
        // id in it and fails if one is missing.
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        titleText.setText("首次登陆修改密码");
        statusBar.setBackgroundColor(getResources().getColor(R.color.white));
        platformFlag = SPUtils.getInstance().getString("platformFlag");

        // Observing with this activity as lifecycle owner ties the subscription to the screen; any
        // "cancelRequest" post logs its text and closes the loading popup if one exists.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e(TAG, s);
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        });
        // The new request shape needs no old password, so its row is hidden; the old shape
        // encrypts and sends the old-password field, so the row stays visible.
        if (UserUtils.isNewVersion()) {
            llOld.setVisibility(View.GONE);
        } else {
            llOld.setVisibility(View.VISIBLE);

        }
        // Must follow binding because the toggles and watchers are attached to the bound fields.
        setupPasswordToggles();

    }

    private void setupPasswordToggles() {
        bindPasswordToggle(newPswCb,etPasswordNew);
        bindPasswordToggle(confirmPswCb,etPasswordSure);
        bindPasswordToggle(oldPswCb,etPasswordOld);
        etPasswordOld.addTextChangedListener(this);
        etPasswordNew.addTextChangedListener(this);
        etPasswordSure.addTextChangedListener(this);
    }

    /**
     * Checked shows the typed characters and unchecked masks them; each checkbox controls only the
     * field it is paired with.
     */
    private void bindPasswordToggle(CheckBox checkBox, EditText passwordField) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
            }
        });
    }

    /**
     * Both back controls only finish the screen; only bt_commit starts validation and submission.
     */
    @OnClick({R.id.left_arrow, R.id.back_text_view, R.id.bt_commit})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_arrow:
            case R.id.back_text_view:
                finish();
                break;

            case R.id.bt_commit:
                // Re-read on every commit; without the extra, the click returns silently before
                // the keyboard is hidden or any message is shown.
                userInfo = getIntent().getParcelableExtra("userInfo");
                newPassword = etPasswordNew.getText().toString().trim();
                String newpassword2 = etPasswordSure.getText().toString().trim();
                String oldPassword = etPasswordOld.getText().toString().trim();

                if (userInfo == null) {
                    return;
                }
                KeyboardUtils2.hideKeyboard(this);
                // Checks run in order: empty, 10 to 16 characters, confirmation present, both
                // entries equal, then the strength rules. For example, a 6-character entry stops
                // at the "at least 10" toast, and a 17-character entry stops at the "at most 16"
                // toast. Lengths are counted after trimming.
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils2.showText("请输入新密码");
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


                if (TextUtils.isEmpty(newpassword2)) {
                    ToastUtils2.showText("请再次输入新密码");
                    return;
                }

                if (!TextUtils.equals(newPassword, newpassword2)) {
                    ToastUtils2.showText("两次输入的密码不一致");
                    return;
                }
                // A null result means the password passes; any other value is the message shown.
                // The current username is passed in so the rules can compare against it.
                String res = PasswordRules.validatePassword(newPassword, UserUtils.getUserName());  // 强密码校验

                Map<String, String> params = new HashMap<>();
                if (res != null) {
                    ToastUtils2.showText(res);
                    return;
                }

                try {
                    if (UserUtils.isNewVersion()) {
                        String newPwdEncode = CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key);
                        UpdatePwdWithoutOldPwdEntity updatePwdWithoutOldPwdEntity = new UpdatePwdWithoutOldPwdEntity(userInfo.getUsername(), newPwdEncode);
                        String oldEncryptedData = CryptoUtils.encryptAes(new GsonBuilder().disableHtmlEscaping().create().toJson(updatePwdWithoutOldPwdEntity), AppConfig.extraKey, AppConfig.extraKey);
                        String newEncryptedData = Base64.encodeToString(oldEncryptedData.getBytes(), Base64.NO_WRAP);
                        params.put("modifyPasswordWithoutOldPwEncodeStr", newEncryptedData);
                        // The same value is stored on userInfo so that MainActivity receives it
                        // with the user.
                        userInfo.setModifyPasswordWithoutOldPwEncodeStr(newEncryptedData);
                    } else {
                        // Old shape: the old, new and confirmation passwords are each encrypted
                        // separately and set both on userInfo and in the request map under
                        // matching names.
                        userInfo.setPassword(CryptoUtils.encryptAes(oldPassword, AppConfig.key, AppConfig.key));
                        userInfo.setNewpassword1(CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                        userInfo.setNewpassword2(CryptoUtils.encryptAes(newpassword2, AppConfig.key, AppConfig.key));
                        params.put("password", CryptoUtils.encryptAes(oldPassword, AppConfig.key, AppConfig.key));
                        params.put("newpassword1", CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key));
                        params.put("newpassword2", CryptoUtils.encryptAes(newpassword2, AppConfig.key, AppConfig.key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getMvpPresenter().updateFirstPassword3_5_1(params);
                break;
        }

    }

    @Override
    public void startRequest() {
        // A new popup is built for each request. Its onDismiss calls interruptHttp, so every
        // dismissal triggers that call, including the ones in the result callbacks and the
        // cancelRequest handler. Returning false from onBackPressed leaves back-press handling to
        // the popup's default.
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

    @Override
    public void updateSuccess(BaseBean mResponseBean) {
        // The popup is closed first so that every branch below starts with it gone.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        if (mResponseBean == null) {
            return;
        }
        String code = mResponseBean.getCode();
        // Success requires code "0" and an empty message. If the code is "0" but a message is
        // present, that message is shown and the screen stays. Any other code is turned into text
        // by ErrorCodeMessages, using the server message and the stored "version" preference.
        if (TextUtils.equals("0", code)) {  // 成功
            if (TextUtils.isEmpty(mResponseBean.getMsg())) {
                ToastUtils2.showText("修改成功");
                try {
                    String encryptPwd = CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key);
                    // The remembered password is overwritten only when "remember password" is on,
                    // so a saved login matches the new password.
                    if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", encryptPwd);
                    // Looks up the row keyed by platformFlag; its value is a JSON UserListBean
                    // whose encrypted password is replaced before the row is written back. If no
                    // row exists, nothing is stored there.
                    ConfigEntity load = App.getInstance().getUserPwdEntityDao().queryBuilder().where(UserPwdEntityDao.Properties.storePvFlag.eq(platformFlag)).unique();
                    if (load != null) {
                        UserListBean userList = new Gson().fromJson(load.getValue(), UserListBean.class);
                        userList.setmPassWordEncrypt(encryptPwd);
                        load.setValue(new Gson().toJson(userList));
                        App.getInstance().getUserPwdEntityDao().insertOrReplace(load);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getTokenSuccess: " + e);
                    e.printStackTrace();
                }

                // The closeActivity event is posted before MainActivity starts, so screens
                // listening for it can close.
                LiveEventBus.get("closeActivity").post("closeActivity");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
                startActivity(intent);
                finish();


            } else {
                ToastUtils2.showText(mResponseBean.getMsg());
            }
        } else {

                ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, mResponseBean.getMsg(),SPUtils.getInstance().getString("version")));

        }

    }

    @Override
    public void updateFailed(String message) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(message);
    }

    @Override
    public void updatePasswordSuccess3_5_1(Response<BaseBean> response) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // Retrofit sets errorBody only for non-2xx responses. Its text is parsed into a BaseBean
        // for the message; if reading fails, baseBean stays null and is passed on as null.
        if (response.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                baseBean = JsonUtils.fromJson(response.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getBeanMessage(baseBean));
        } else {
            // Any 2xx response counts as success without inspecting the body, then the same
            // storage and navigation steps as updateSuccess follow.
            try {
                ToastUtils2.showText("修改成功");
                // 保存密码
                String encryptPwd = CryptoUtils.encryptAes(newPassword, AppConfig.key, AppConfig.key);
                if (SPUtils.getInstance().getBoolean("rememberPassWord", false)) SPUtils.getInstance().put("userPassWord", encryptPwd);
                ConfigEntity load = App.getInstance().getUserPwdEntityDao().queryBuilder().where(UserPwdEntityDao.Properties.storePvFlag.eq(platformFlag)).unique();
                if (load != null) {
                    UserListBean userList = new Gson().fromJson(load.getValue(), UserListBean.class);
                    userList.setmPassWordEncrypt(encryptPwd);
                    load.setValue(new Gson().toJson(userList));
                    App.getInstance().getUserPwdEntityDao().insertOrReplace(load);
                }
            } catch (Exception e) {
                Log.e(TAG, "getTokenSuccess: " + e);
                e.printStackTrace();
            }

            LiveEventBus.get("closeActivity").post("closeActivity");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("userInfo", (android.os.Parcelable) userInfo);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void updatePasswordFailed3_5_1(String message) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(message);
    }

    /**
     * The picture-code and mobile-code callbacks below are part of UpdateUserInfoView and do
     * nothing on this screen.
     */
    @Override
    public void getPictureCodeSuccess3_5_1(MobileCodeBean3 mobileCodeBean3) {

    }

    @Override
    public void getPictureCodeFailure3_5_1(String message) {

    }

    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {

    }

    @Override
    public void getMobileCodeSuccess3_5_1(MobileCodeBean2 mCodeBean) {

    }

    @Override
    public void getMobileCodeFailure(String message) {

    }

    @Override
    public void getMobileCodeFailure3_5_1(String message) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any request still in progress when the screen is destroyed.
        getMvpPresenter().interruptHttp();
    }

    /**
     * Uses the raw, untrimmed length, so surrounding spaces count here but not in the commit
     * checks. The 16-character limit is enforced only in onClick.
     */
    private void updateSubmitButton() {
        // 新密码至少10位时才可提交

        btCommit.setEnabled(etPasswordNew.getText().length()  >= 10 );
    }

    /**
     * The phone-binding callbacks are required by the view interface and do nothing here.
     */
    @Override
    public void bindPhoneSuccess3_5_1(Response<BaseBean> response) {

    }

    @Override
    public void bindPhoneFailed3_5_1(String message) {

    }
}
