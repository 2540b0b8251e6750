/*
 * Lets a user attach a phone number to the account named by the "username" intent extra: the code
 * button asks for an SMS code, the commit button sends phone, code and password for binding, and
 * on success the user is sent back to LoginActivity to log in again. Requests go through the
 * UpdateUserInfoPresenter reached by getMvpPresenter(), and results come back through the
 * UpdateUserInfoView callbacks implemented here. UserUtils.isNewVersion() picks between two
 * request shapes: an AES-encrypted one answered by the 3_5_1 callbacks, and a plain one answered
 * by the older callbacks. loadingPopup is created in startRequest and closed by the bind callbacks
 * or the "cancelRequest" event, and closing it interrupts the presenter's HTTP work.
 */
package com.renverix.mate.video.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * getMvpPresenter() calls throughout the class return the presenter of the type named here.
 */
@CreatePresenter(UpdateUserInfoPresenter.class)
public class BindPhoneActivity extends AbstractMvpAppCompatActivity<UpdateUserInfoView, UpdateUserInfoPresenter>
        implements UpdateUserInfoView {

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
    @BindView(R.id.pwdEt)
    EditText pwdEt;
    /**
     * Null until startRequest first runs, hence the null checks; the bind result callbacks and the
     * cancelRequest observer dismiss it, but the SMS code callbacks do not.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Drives the 60-second resend lock on codeBtn; onDestroy cancels it so no tick touches the
     * view after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * phone and verificationCode are written by both the code request path and bindPhone; username
     * comes from the launching intent and is sent unchanged with the bind request.
     */
    private String verificationCode, username, password, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        // The title-bar back arrow opens a fresh LoginActivity and finishes this one, instead of
        // only finishing.
        titleBar.setCenterText("绑定手机号").setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClickLeft() {
                Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // If the extra is absent this is null, so the field shows empty and the bind request
        // carries a null "username" value.
        username = getIntent().getStringExtra("username");
        accountEt.setText(username);
        // Posting a String on the "cancelRequest" channel logs it and closes the loading popup,
        // which through its onDismiss callback also interrupts the pending HTTP call; using this
        // activity as lifecycle owner ties delivery to the activity's life.
        LiveEventBus.get("cancelRequest", String.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onCancelRequest((String) o);
            }

            public void onCancelRequest(String s) {
                Log.e(TAG, s);
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }
        });
    }

    /**
     * Both bound buttons land here, told apart by view id.
     */
    @SingleClick
    @OnClick({R.id.bt_commit, R.id.codeBtn})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_commit) {
            bindPhone();

        } else if (v.getId() == R.id.codeBtn) {
            // The number is checked the same way bindPhone checks it, so an empty or malformed
            // number never reaches the presenter.
            phone = phoneEt.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils2.showText("请先输入手机号");
                return;
            }
            if (!KeyboardUtils2.isPhoneNumber(phone)) {
                ToastUtils2.showText("请输入正确手机号");
                return;
            }
            // New-version servers take the phone and type "1" as JSON, AES-encrypted into a single
            // field; older servers take the phone directly, with type "addUser".
            if (UserUtils.isNewVersion()) {
                Map<String, String> parms1 = new HashMap<>();
                parms1.put("phoneNumber", phone);
                parms1.put("type", "1");
                Map<String, String> params = new HashMap<>();
                try {
                    // If encryption throws, the map stays empty and the request is still sent
                    // without this field.
                    params.put("verificationCodeEncodeStr", CryptoUtils.encryptAes(new Gson().toJson(parms1), "YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getMvpPresenter().getMobileCode3_5_1(params);
            } else {
                Map<String, String> parms = new HashMap<>();
                parms.put("type", "addUser");
                getMvpPresenter().getMobileCode(phone, parms);
            }
        }
    }

    /**
     * Reads the three inputs and stops with a toast at the first failing check, in this order:
     * empty phone, malformed phone, empty code, empty password. Only then does it build the
     * parameters in the shape the server version expects and pass them to the presenter.
     */
    private void bindPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        phone = phoneEt.getText().toString().trim();
        verificationCode = codeEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils2.showText("请先输入手机号");
            return;
        }
        if (!KeyboardUtils2.isPhoneNumber(phone)) {
            ToastUtils2.showText("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(verificationCode)) {
            ToastUtils2.showText("请先输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils2.showText("请输入账号的密码");
            return;
        }
        try {
            // New-version requests encrypt the password with AppConfig.key and use the phoneNumber
            // and verificationCode keys; older requests send phone, code and password as plain
            // values.
            if (UserUtils.isNewVersion()) {
                try {
                    // If encryption throws, the request goes out without a password entry.
                    params.put("password", CryptoUtils.encryptAes(password, AppConfig.key, AppConfig.key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("phoneNumber", phone);
                params.put("verificationCode", verificationCode);
            } else {
                params.put("phone", phone);
                params.put("code", verificationCode);
                params.put("password", password);
            }
            getMvpPresenter().getBindMobile(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds and shows a new loading popup and replaces the stored reference; whatever
     * dismisses it, whether a result callback, the cancelRequest event or the user, triggers
     * interruptHttp through onDismiss.
     */
    @Override
    public void startRequest() {
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this).setPopupCallback(new XPopupCallback() {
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
     * Handles the old-version bind result. The code string is parsed to an int before any check,
     * so it must be a decimal integer. Code "0" with an empty msg counts as success and returns to
     * login; code "0" with a msg only shows that msg and stays on this screen. Any other code is
     * turned into text by ErrorCodeMessages from the code, the msg and the stored "version"
     * preference.
     */
    @Override
    public void updateSuccess(BaseBean bean) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        // A null body only closes the popup.
        if (bean == null) return;
        String code1 = bean.getCode();
        int code = Integer.valueOf(code1);
        if (TextUtils.equals("0", code1)) {
            if (TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils2.showText("绑定成功,请重新登录");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                ToastUtils2.showText(bean.getMsg());
            }
        } else {
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    @Override
    public void updateFailed(String msg) {
        //修改失败则关闭加载框
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(msg);
    }

    /**
     * Code 0 shows the server msg, or a default, and starts the resend lock; any other code shows
     * the msg or a failure default and leaves the button usable.
     */
    @Override
    public void getMobileCodeSuccess(MobileCodeBean bean) {
        Log.e(TAG, "getMobileCodeSuccess: " + bean.getMsg());
        if (bean.getCode() == 0) {
            if (bean.getMsg() != null) {
                ToastUtils2.showText(bean.getMsg());
            } else {
                ToastUtils2.showText("短信发送成功");
            }
            // A non-clickable view ignores taps, so no new request can start until onFinish
            // restores it.
            codeBtn.setClickable(false);
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder: with 42,500 ms left the label reads
                    // "42秒后重试".
                    codeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                }

                @Override
                public void onFinish() {
                    codeBtn.setClickable(true);
                    codeBtn.setText("获取验证码");
                }
            }.start();
        } else {
            if (bean.getMsg() != null) {
                ToastUtils2.showText(bean.getMsg());
            } else {
                ToastUtils2.showText("短信发送失败");
            }
        }
    }

    @Override
    public void getMobileCodeFailure(String msg) {
        ToastUtils2.showText("短信验证码获取失败，请重试。");
    }

    /**
     * Uses the same 60-second lock as the old path. The server's data string is stored in
     * verificationCode and, when non-empty, shown as the toast text; bindPhone later overwrites
     * verificationCode with what the user typed.
     */
    @Override
    public void getMobileCodeSuccess3_5_1(MobileCodeBean2 bean) {
        if (bean.getCode() == 0) {
            verificationCode = bean.getData();
            ToastUtils2.showText(TextUtils.isEmpty(verificationCode) ? "验证码发送成功" : verificationCode);
            codeBtn.setClickable(false);
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    codeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                }

                @Override
                public void onFinish() {
                    codeBtn.setClickable(true);
                    codeBtn.setText("获取验证码");
                }
            }.start();
        } else {
            ToastUtils2.showText("验证码发送失败 " + bean.getMsg());
        }
    }

    @Override
    public void getMobileCodeFailure3_5_1(String msg) {
        ToastUtils2.showText(msg);
    }

    @Override
    public void getPictureCodeSuccess3_5_1(MobileCodeBean3 bean) {

    }

    @Override
    public void getPictureCodeFailure3_5_1(String msg) {

    }

    /**
     * Receives the raw Retrofit response. A non-null errorBody means an unsuccessful HTTP status,
     * so that body is parsed as a BaseBean and its message is shown; otherwise the bind is treated
     * as done and the user goes back to login.
     */
    @Override
    public void bindPhoneSuccess3_5_1(Response<BaseBean> response) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        if (response.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                // string() consumes the OkHttp body, so it can be read only once; if reading
                // fails, baseBean stays null and is passed on as null.
                baseBean = JsonUtils.fromJson(response.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getBeanMessage(baseBean));
        } else {
            ToastUtils2.showText("绑定成功,请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void bindPhoneFailed3_5_1(String msg) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        ToastUtils2.showText(msg);
    }

    @Override
    public void updatePasswordSuccess3_5_1(Response<BaseBean> response) {

    }

    @Override
    public void updatePasswordFailed3_5_1(String msg) {

    }

    /**
     * Cancelling the timer stops further countdown ticks on codeBtn, and interruptHttp stops the
     * presenter's pending request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getMvpPresenter().interruptHttp();
    }
}
