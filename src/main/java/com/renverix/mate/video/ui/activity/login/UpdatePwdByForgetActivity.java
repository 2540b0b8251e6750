/*
 * Lets a user reset a forgotten password with a username, a phone number and an SMS code. The code
 * button checks the username and phone, then asks the presenter for a code. A successful reply
 * keeps the returned token, disables the button and starts a 60-second countdown that enables it
 * again. Submitting checks every field, encrypts the new password with CryptoUtils.encryptAes
 * under AppConfig.key and hands a map to the presenter. Results arrive through the
 * UpdateUserInfoView callbacks implemented here, which dismiss the loading popup built in
 * startRequest, and a successful reset finishes the activity.
 */
package com.renverix.mate.video.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.annotation.SingleClick;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.MobileCodeBean;
import com.renverix.mate.video.net.entity.MobileCodeBean2;
import com.renverix.mate.video.net.entity.MobileCodeBean3;
import com.renverix.mate.video.net.presenter.UpdateUserInfoPresenter;
import com.renverix.mate.video.net.resultView.UpdateUserInfoView;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.PasswordRules;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 忘记密码页面
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class UpdatePwdByForgetActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter> implements UpdateUserInfoView {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.accountEt)
    EditText accountEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeBtn)
    TextView codeBtn;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_show_pw)
    CheckBox cbShowPw;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.cb_show_pw2)
    CheckBox cbShowPw2;

    /**
     * Shared by both code-success callbacks and cancelled in onDestroy, so ticks stop touching
     * codeBtn once the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built in startRequest and dismissed by both password-result callbacks; any dismissal
     * interrupts the HTTP call through the popup callback.
     */
    private LoadingPopupView loadingDialog;
    /**
     * These three are re-read from the inputs on each click; account is read again after a
     * successful reset to match the saved user name.
     */
    private String phone;
    private String verificationCode;
    private String account;
    /**
     * Holds the data string from a successful getMobileCodeSuccess3_5_1 reply.
     */
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // until then every @BindView field is null.
        ButterKnife.bind(this);
        // Makes the status bar transparent with dark icons; stStatus is then painted white to fill
        // the space behind it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0.0f)
                .init();
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));

        // The left title-bar action simply closes the screen.
        titleBar.setBackground(getResources().getColor(R.color.white)) .setCenterText("找回密码").setOnLeftClickListener(this::finish);
        // Observing with this activity as lifecycle owner removes the observer when the activity
        // is destroyed; values posted on "cancelRequest" are only logged.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object s) {
                logCancel(((String) s));
            }

            public void logCancel(String s) {
                Log.e(TAG, s);
            }
        });


    }

    /**
     * One handler serves all four bound views and branches on the view id.
     */
    @SingleClick
    @OnClick({R.id.bt_commit, R.id.codeBtn, R.id.cb_show_pw, R.id.cb_show_pw2})
    public void onClick(View v) {

        if (v.getId() == R.id.bt_commit) {
            submitPasswordReset();

        } else if (v.getId() == R.id.codeBtn) {
            // The checks run in a fixed order (username, phone present, phone format); the first
            // failure shows a toast and returns before any request is made.
            phone = phoneEt.getText().toString().trim();
            account = accountEt.getText().toString().trim();

            if (StringUtils.isEmpty(account)) {
                ToastUtils2.showText("请先输入用户名");
                return;
            }
            if (StringUtils.isEmpty(phone)) {
                ToastUtils2.showText("请先输入手机号");
                return;
            }

            if (!UserUtils.isPhoneNumber(phone)) {
                ToastUtils2.showText("请输入正确手机号");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("username", account);
            map.put("type", "resetPassword");
            getMvpPresenter().getMobileCode3_5_1(map);
            // Disabled straight away so the request can't be repeated while it runs; the failure
            // callbacks or the countdown's onFinish enable it again.
            codeBtn.setEnabled(false);
        } else if (v.getId() == R.id.cb_show_pw) {
            // Checked shows the password as plain text and unchecked masks it; each checkbox
            // governs only its own field.
            if (cbShowPw.isChecked()) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v.getId() == R.id.cb_show_pw2) {
            if (cbShowPw2.isChecked()) {
                etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Reads all five inputs, trimmed, and checks them in order: username, phone, phone format,
     * code, password present, length, confirmation present, match, then the rule from
     * UserUtils.getPasswordRule. The first failure shows its toast and returns, so nothing is
     * sent.
     */
    private void submitPasswordReset() {
        phone = phoneEt.getText().toString().trim();
        verificationCode = codeEt.getText().toString().trim();
        account = accountEt.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();

        if (StringUtils.isEmpty(account)) {
            ToastUtils2.showText("请先输入用户名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils2.showText("请先输入手机号");
            return;
        }

        if (!UserUtils.isPhoneNumber(phone)) {
            ToastUtils2.showText("请输入正确手机号");
            return;
        }

        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtils2.showText("请先输入验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showText("请输入新密码");
            return;
        }
        // Length is measured after trimming and the range is 10 to 16 inclusive: 9 characters is
        // rejected here, 17 by the next check, and 10 or 16 pass.
        if (password.length() < 10) {
            ToastUtils2.showText("新密码至少10位及以上");
            return;
        }
        if (password.length() > 16) {
            ToastUtils2.showText("新密码至多16位");
            return;
        }

        if (TextUtils.isEmpty(password2)) {
            ToastUtils2.showText("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(password, password2)) {
            ToastUtils2.showText("两次输入的密码不一致");
            return;
        }

        // 关键：改密码前校验密码规则
        String msg = PasswordRules.validatePassword(password, UserUtils.getPasswordRule());
        // A null message means the password passed the rule; any other value is the rejection
        // text, shown as it is.
        if (msg != null) {
            ToastUtils2.showText(msg);
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            map.put("newPassword", CryptoUtils.encryptAes(password, AppConfig.key, AppConfig.key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("verificationCode", verificationCode);
        map.put("phoneNumber", phone);
        map.put("username", account);

        // The map carries the encrypted newPassword plus verificationCode, phoneNumber and
        // username.
        getMvpPresenter().forgetPassword3_5_1(map);
    }

    @Override
    public void startRequest() {
        // asLoading returns a LoadingPopupView, hence the cast. Its onDismiss hook means that
        // closing the popup, whether by the result callbacks or by the user, stops the request in
        // flight.
        loadingDialog = (LoadingPopupView) new XPopup.Builder(UpdatePwdByForgetActivity.this)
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
                        // Also runs after a normal result, since both password callbacks dismiss
                        // the popup.
                        getMvpPresenter().interruptHttp();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                }).asLoading("正在提交...");
        loadingDialog.show();
    }

    /**
     * With code 0 the toast depends on msg: empty means success and non-empty means failure, yet
     * the countdown starts either way. Any earlier timer is cancelled first, so only one updates
     * codeBtn.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean mobileCodeBean) {
        Log.e(TAG, "getMobileCodeSuccess: " + mobileCodeBean.getMsg());
        if (mobileCodeBean.getCode() == 0) {
            if (!TextUtils.isEmpty(mobileCodeBean.getMsg())) {
                ToastUtils2.showText("验证码发送失败，手机号码或账号错误");
            } else {
                ToastUtils2.showText("验证码发送成功");
            }
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The division truncates, so 59 990 ms left shows 59.
                    codeBtn.setText((millisUntilFinished / 1000) + "秒后重试");
                }

                @Override
                public void onFinish() {
                    codeBtn.setClickable(true);//重新获得点击
                    codeBtn.setText("获取验证码");
                }
            }.start();
        } else {
            if (!TextUtils.isEmpty(mobileCodeBean.getMsg())) {
                ToastUtils2.showText("验证码发送失败，手机号码或账号错误");
            } else {
                ToastUtils2.showText("验证码发送失败，手机号码或账号错误");
            }
        }
    }

    @Override
    public void getPictureCodeSuccess3_5_1(MobileCodeBean3 mobileCodeBean) {

    }

    @Override
    public void getPictureCodeFailure3_5_1(String s) {

    }

    @Override
    public void getMobileCodeFailure(String s) {
        ToastUtils2.showText("短信验证码获取失败，请重试。");
    }

    /**
     * On code 0 the button is greyed and disabled and a 60 000 ms timer ticks every 1 000 ms;
     * onFinish enables it and restores the blue text. Any other code enables the button at once so
     * the user can retry.
     */
    @Override
    public void getMobileCodeSuccess3_5_1(MobileCodeBean2 mobileCodeBean2) {
        if (mobileCodeBean2.getCode() == 0) {
            token = mobileCodeBean2.getData();
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            codeBtn.setEnabled(false);
            codeBtn.setTextColor(getResources().getColor(R.color.bbl_999999));
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeBtn.setText((millisUntilFinished / 1000) + "秒后重试");
                }

                @Override
                public void onFinish() {
                    codeBtn.setEnabled(true);//重新获得点击
                    codeBtn.setTextColor(getResources().getColor(R.color.color_blue_1387EA));
                    codeBtn.setText("获取验证码");
                }
            }.start();
        } else {
            codeBtn.setEnabled(true);
            ToastUtils2.showText("验证码发送失败，手机号码或账号错误");
        }
    }

    @Override
    public void getMobileCodeFailure3_5_1(String s) {
        // Enables the button again, since the click handler disabled it before sending.
        codeBtn.setEnabled(true);
        ToastUtils2.showText("验证码发送失败，手机号码或账号错误");
    }

    @Override
    public void updateSuccess(BaseBean baseBean) {

    }

    @Override
    public void updateFailed(String msg) {

    }

    /**
     * 密码修改成功
     *
     * @param baseBeanResponse 服务端接口返回信息
     */
    @Override
    public void updatePasswordSuccess3_5_1(Response<BaseBean> baseBeanResponse) {
        // Dismissing first also calls interruptHttp through the popup's onDismiss.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // A non-null error body means the server answered with an error status. The body is parsed
        // as BaseBean; if reading it throws, baseBean stays null and is still passed to
        // getErrorMessage.
        if (baseBeanResponse.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                baseBean = JsonUtils.fromJson(baseBeanResponse.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getErrorMessage(baseBean));
        } else {
            ToastUtils2.showText("修改成功");
            // Only when "remember password" is on and the reset account equals the saved userName
            // is the stored password replaced, encrypted the same way, so the remembered value
            // matches the new password.
            if (SPUtils.getInstance().getBoolean("rememberPassWord", false) && account.equals(SPUtils.getInstance().getString("userName")))
                SPUtils.getInstance().put("userPassWord", CryptoUtils.encryptAes(etPassword.getText().toString().trim(), AppConfig.key, AppConfig.key));
            finish();
        }
    }

    /**
     * 密码修改失败
     *
     * @param msg 服务端接口返回信息
     */
    @Override
    public void updatePasswordFailed3_5_1(String msg) {
        // Closes the popup, then shows the presenter's message as it is.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        ToastUtils2.showText(msg);
    }

    @Override
    public void bindPhoneSuccess3_5_1(Response<BaseBean> baseBeanResponse) {

    }

    @Override
    public void bindPhoneFailed3_5_1(String s) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from reaching destroyed views, and interruptHttp stops
        // a pending request from reporting to this activity.
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        getMvpPresenter().interruptHttp();
    }

}
