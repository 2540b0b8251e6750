/*
 * Drives the login screen from user input through a chain of presenter callbacks to MainActivity.
 * Account mode checks the fields and the local picture captcha, then requests a token. Phone mode
 * checks the number and the SMS code, first resolves the phone to a username, then requests a
 * token with the same phone and code. Both paths meet in getTokenSuccess, which stores the token
 * in SP, remembers the account, and queries role and user info. User info then leads to the admin
 * query, whose result either opens a password-change screen or queries the platform and opens
 * MainActivity. Every failure on that chain goes through loginFailed, and ensureServer gates each
 * request on a stored server address.
 */
package com.renverix.mate.video.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.ConfigEntity;
import com.renverix.mate.video.db.gen.UserPwdEntityDao;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.PhoneUserInfoBean;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.PrivateBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserInfoBean2;
import com.renverix.mate.video.net.entity.UserListBean;
import com.renverix.mate.video.net.presenter.LoginPresenter;
import com.renverix.mate.video.net.resultView.LoginView;
import com.renverix.mate.video.ui.activity.AppRulesActivity;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.KeyboardUtils2;
import com.renverix.mate.video.utils.PasswordRules;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.SharedPrefsUtil;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.VerifyCode;
import com.renverix.mate.video.widget.dialog.PrivateNetDialog;
import com.renverix.mate.video.widget.popup.TipsPricyPopup;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录: account + password + picture captcha, or phone + SMS code; remembers the password per server
 * (UserPwdEntityDao, keyed by platformFlag) and in SP for the splash screen's auto login.
 */
@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends AbstractMvpAppCompatActivity<LoginView, LoginPresenter> implements LoginView {
    EditText etAccount;
    EditText etPassword;
    EditText etCode;
    CheckBox checkboxPassword;
    CheckBox checkboxAutoLogin;
    VerifyCode verifyCode;
    /**
     * The agreement checkbox for the user agreement and privacy policy; login refuses to start
     * while it is unchecked, and its initial state comes from SP "privacy".
     */
    CheckBox remeberPV;
    TextView tvPrivacy;
    TextView tvUser;
    ImageView ivShowPw;
    LinearLayout llChangePassWord;
    MagicIndicator mMagicIndicator;
    LinearLayout llAcountView;
    LinearLayout llPhoneView;
    EditText etPhone;
    TextView codeBtn;
    EditText etMessageCode;
    /**
     * Shows the current server address and opens the server dialog when clicked.
     */
    TextView loginLocal;

    /** 0 account login, 1 phone login. */
    private int loginMode;
    /**
     * Filled by initTabs in the order of its titles, so a tab's index equals the login mode it
     * selects.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private boolean passwordShown;
    private String userName;
    /**
     * Set to null after a phone login; rememberAccount and isAdminSuccess use null to tell a phone
     * login from an account login.
     */
    private String password;
    /**
     * Kept from login() so postPhoneUserInfoSuccess can send the same phone and code again when it
     * asks for the token.
     */
    private String phone, messageCode;
    /**
     * The SMS resend countdown; onDestroy cancels it.
     */
    private CountDownTimer codeTimer;
    private LoadingPopupView loadingPopup;
    /**
     * markStart runs just before a login request; loginFailed caches a failed operation with that
     * start time, and isAdminSuccess reports success.
     */
    private final PerceptionUtils tracker = new PerceptionUtils();
    /**
     * Holds the user DataBean from queryUserInfoSuccess, which is later passed as a Parcelable to
     * the next screen.
     */
    private final UserInfoBean userInfo = new UserInfoBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come first, since every call below touches the views.
        ButterKnife.bind(this);
        initTabs();
        // restoreAccount runs before the two checkbox listeners are set, so restoring the saved
        // states does not set off their cross-updates.
        restoreAccount();
        remeberPV.setChecked(SPUtils.getInstance().getBoolean("privacy", false));
        // Together with the next listener this keeps a single rule: auto login on implies remember
        // password on, and clearing remember also clears auto login.
        checkboxAutoLogin.setOnCheckedChangeListener((b, checked) -> {
            // Auto login needs the remembered password.
            if (checked) checkboxPassword.setChecked(true);
        });
        checkboxPassword.setOnCheckedChangeListener((b, checked) -> {
            if (!checked) checkboxAutoLogin.setChecked(false);
        });
        // The remembered-account list opens only while the account field is empty; see
        // showRememberedAccounts.
        etAccount.setOnClickListener(v -> showRememberedAccounts());
        updateServerLabel();
        // Any message the launching screen puts in the "tokenMessage" extra is shown once as a
        // toast.
        String tokenMessage = getIntent().getStringExtra("tokenMessage");
        if (!TextUtils.isEmpty(tokenMessage)) {
            ToastUtils2.showText(tokenMessage);
        }
        // Any post to the "closeActivity" event finishes this screen; the observer is bound to
        // this activity's lifecycle.
        LiveEventBus.get("closeActivity").observe(this, o -> finish());
        // Until the user has accepted the privacy terms, the popup cannot be closed with back or
        // by touching outside it.
        if (!SPUtils.getInstance().getBoolean("privacy", false)) {
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new TipsPricyPopup(this)).show();
        }
    }

    /** The indicator carries two text tabs: 账号登录 and 手机号登录. */
    private void initTabs() {
        // Each tab gets width 0 and weight 1, so the two tabs split the indicator's width evenly.
        LinearLayout bar = new LinearLayout(this);
        String[] titles = {"账号登录", "手机号登录"};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            // A final copy of i is needed because the click lambda can only capture an effectively
            // final value.
            final int index = i;
            tab.setOnClickListener(v -> switchMode(index));
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        mMagicIndicator.addView(bar, new android.widget.FrameLayout.LayoutParams(-1, -1));
        // Starts in account mode and applies its visibility and tab highlight.
        switchMode(0);
    }

    /**
     * Mode 0 shows the account fields and the change-password row, and mode 1 shows the phone
     * fields. The selected tab turns blue and fake-bold; invalidate is needed because changing the
     * Paint does not redraw the view by itself.
     */
    private void switchMode(int mode) {
        loginMode = mode;
        llAcountView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        llPhoneView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        llChangePassWord.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == mode ? Color.parseColor("#2F7BFF") : Color.parseColor("#666666"));
            tabs.get(i).getPaint().setFakeBoldText(i == mode);
            tabs.get(i).invalidate();
        }
    }

    /** Fills the last account; its password only when it was remembered. */
    private void restoreAccount() {
        // Auto login is restored only when remember password is also on, which matches the rule
        // kept by the checkbox listeners.
        boolean remember = SPUtils.getInstance().getBoolean("rememberPassWord", false);
        checkboxPassword.setChecked(remember);
        checkboxAutoLogin.setChecked(remember && SPUtils.getInstance().getBoolean("rememberAutoLogin", false));
        String account = SPUtils.getInstance().getString("userName");
        etAccount.setText(account);
        // The stored password is AES-decrypted with AppConfig.key. Any Throwable is only logged,
        // so a failed decrypt leaves the field empty and the screen still opens.
        if (remember && !TextUtils.isEmpty(SPUtils.getInstance().getString("userPassWord"))) {
            try {
                etPassword.setText(CryptoUtils.decryptAesWithFallback(SPUtils.getInstance().getString("userPassWord"), AppConfig.key));
            } catch (Throwable e) {
                Log.e(TAG, "restoreAccount: " + e);
            }
        }
    }

    /** The accounts remembered on other servers; choosing one switches to its server. */
    private void showRememberedAccounts() {
        if (!TextUtils.isEmpty(etAccount.getText())) {
            return;
        }
        // Each row is one server, stored under its flag with the JSON of a UserListBean as its
        // value.
        final List<ConfigEntity> entities = App.getInstance().getUserPwdEntityDao().loadAll();
        if (entities == null || entities.isEmpty()) {
            return;
        }
        final List<UserListBean> users = new ArrayList<>();
        String[] names = new String[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            // users and entities stay aligned by index, so a picked position maps to both the
            // account and its server. A row whose JSON parses to null still gets an entry,
            // labelled with its flag alone.
            UserListBean user = new Gson().fromJson(entities.get(i).getValue(), UserListBean.class);
            users.add(user);
            // The label is the account name, two spaces, then the server flag the account was
            // remembered on.
            names[i] = (user == null ? "" : user.getmAccount()) + "  " + entities.get(i).getStorePvFlag();
        }
        new XPopup.Builder(this).atView(etAccount).asAttachList(names, null, (position, text) -> {
            UserListBean user = users.get(position);
            if (user == null) return;
            // Switches ipAddress and platformFlag to that row's server before the fields are
            // filled in.
            saveServer(entities.get(position).getStorePvFlag());
            etAccount.setText(user.getmAccount());
            // rememberAccount stores psdIsCheck as the text "true" or "false", so only "true"
            // restores the password.
            boolean remembered = "true".equals(user.getPsdIsCheck());
            checkboxPassword.setChecked(remembered);
            etPassword.setText(remembered ? CryptoUtils.decryptAesWithFallback(user.getmPassWordEncrypt(), AppConfig.key) : "");
        }).show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy:
                openRules(1);
                break;
            case R.id.tv_user:
                openRules(0);
                break;
            case R.id.iv_show_pw:
                // Toggles between showing and hiding the password. The selection is then moved to
                // the end, because changing the transformation method moves the cursor.
                passwordShown = !passwordShown;
                etPassword.setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                ivShowPw.setSelected(passwordShown);
                break;
            case R.id.ll_changePassWord:
            case R.id.tv_forget_pw2:
                startActivity(new Intent(this, UpdatePwdByForgetActivity.class));
                break;
            case R.id.codeBtn:
                requestMessageCode();
                break;
            case R.id.login_local:
                showServerDialog();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_login_phone:
                // The link flips the mode: 0 becomes 1 and anything else becomes 0.
                switchMode(loginMode == 0 ? 1 : 0);
                break;
            case R.id.ll_autologin:
                // Tapping the whole row toggles the checkbox; turning it on also ticks remember
                // password through the listener.
                checkboxAutoLogin.setChecked(!checkboxAutoLogin.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * tab 0 opens the user agreement and tab 1 the privacy policy, passed to AppRulesActivity as
     * "tab_type".
     */
    private void openRules(int tab) {
        Intent intent = new Intent(this, AppRulesActivity.class);
        intent.putExtra("tab_type", tab);
        startActivity(intent);
    }

    /** An address is needed before any request: the saved one, else the built-in one, else ask for one. */
    private boolean ensureServer() {
        // Order of choice: the saved ipAddress, then the alternate address, which saveServer
        // stores so later reads find it, else a prompt. Returning false tells the caller to send
        // nothing.
        if (!TextUtils.isEmpty(AppConfig.getIpAddress())) {
            return true;
        }
        if (!TextUtils.isEmpty(AppConfig.getAlternateIpAddress())) {
            saveServer(AppConfig.getAlternateIpAddress());
            return true;
        }
        ToastUtils2.showText("请先设置服务器地址");
        showServerDialog();
        return false;
    }

    private void login() {
        KeyboardUtils2.hideKeyboard(this);
        if (!remeberPV.isChecked()) {
            ToastUtils2.showText("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        // Phone mode returns here whether or not the request went out, and the account fields are
        // never read.
        if (loginMode == 1) {
            phone = etPhone.getText().toString().trim();
            messageCode = etMessageCode.getText().toString().trim();
            if (!UserUtils.isMobileNumber(phone)) {
                ToastUtils2.showText("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(messageCode)) {
                ToastUtils2.showText("请输入短信验证码");
                return;
            }
            if (ensureServer()) {
                // The start is marked just before the request, so a failure is timed from this
                // point.
                tracker.markStart();
                getMvpPresenter().postPhoneUserInfo(phone, messageCode);
            }
            return;
        }
        // Both values are trimmed, so leading or trailing spaces are never sent.
        userName = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils2.showText("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showText("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            ToastUtils2.showText("请输入验证码");
            return;
        }
        // The captcha is compared locally and case-insensitively. A mismatch draws a new image and
        // clears the input, so the user has to enter the new code.
        if (!verifyCode.isEqualsIgnoreCase(etCode.getText().toString())) {
            ToastUtils2.showText("验证码错误");
            verifyCode.refresh();
            etCode.setText("");
            return;
        }
        if (ensureServer()) {
            tracker.markStart();
            getMvpPresenter().loginNewRequest(userName, password);
        }
    }

    private void requestMessageCode() {
        String number = etPhone.getText().toString().trim();
        if (!UserUtils.isMobileNumber(number)) {
            ToastUtils2.showText("请输入正确的手机号");
            return;
        }
        if (ensureServer()) {
            // The button stays disabled until the send succeeds, in which case the countdown
            // re-enables it after 60 s, or fails, in which case getMessageCodeError re-enables it.
            codeBtn.setEnabled(false);
            getMvpPresenter().getMessageCode(number);
        }
    }

    private void startCodeCountdown() {
        // Runs for 60 s with 1 s ticks. Integer division drops the fraction, so 59500 ms left
        // shows "59s后重新获取".
        codeTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(String.format("%ss后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText(R.string.lbl_codeBtn);
            }
        }.start();
    }

    /** 专网: name, IP and port of the platform server, kept as SP ipAddress (http://ip:port). */
    private void showServerDialog() {
        // The dialog is prefilled from the JSON in SP "privateNet"; with none saved, the bean is
        // null and the title becomes 添加专网.
        PrivateBean saved = new Gson().fromJson(SPUtils.getInstance().getString("privateNet"), PrivateBean.class);
        PrivateNetDialog dialog = new PrivateNetDialog(this);
        dialog.setTitle(saved != null ? "编辑专网" : "添加专网");
        dialog.setBean(saved);
        dialog.setCancel(PrivateNetDialog::dismiss);
        dialog.setConfirm((d, bean) -> {
            String ip = d.getEdIp() == null ? "" : d.getEdIp().trim();
            String port = d.getEdPort() == null ? "" : d.getEdPort().trim();
            if (TextUtils.isEmpty(ip)) {
                ToastUtils2.showText("请输入IP地址");
                return;
            }
            // The port may be left empty; if given, it must be 1 to 5 digits.
            if (!TextUtils.isEmpty(port) && !port.matches("\\d{1,5}")) {
                ToastUtils2.showText("请输入正确的端口");
                return;
            }
            PrivateBean edited = new PrivateBean();
            edited.setNetName(d.getEdName());
            edited.setNetIp(ip);
            edited.setNetPort(port);
            SPUtils.getInstance().put("privateNet", new Gson().toJson(edited));
            String address = (ip.startsWith("http://") || ip.startsWith("https://") ? ip : "http://" + ip)
                    + (TextUtils.isEmpty(port) ? "" : ":" + port);
            saveServer(address);
            d.dismiss();
        });
        dialog.show();
    }

    /** The server address also names the platform whose remembered account is kept. */
    private void saveServer(String address) {
        // Both keys get the same value, so changing the server also changes which
        // remembered-account row and platform are used.
        SPUtils.getInstance().put("ipAddress", address);
        SPUtils.getInstance().put("platformFlag", address);
        updateServerLabel();
    }

    private void updateServerLabel() {
        // Read like AppConfig.getIpAddress, without loading AppConfig (its keys come from the native library).
        String address = SPUtils.getInstance().getString("ipAddress", "");
        // The label shows the address after a full-width colon, or the plain label when no address
        // is stored.
        loginLocal.setText(TextUtils.isEmpty(address) ? getString(R.string.lbl_login_local) : getString(R.string.lbl_login_local) + "：" + address);
    }

    /** SP keys the splash screen reads for auto login, and the account row of this server. */
    private void rememberAccount() {
        // A null password marks a phone login. rememberPassWord is left as it was, but auto login
        // and the stored password are cleared.
        if (password == null) {
            // Phone login: no password to remember, so the splash screen must not log in by itself.
            SPUtils.getInstance().put("rememberAutoLogin", false);
            SPUtils.getInstance().put("userPassWord", "");
            return;
        }
        boolean remember = checkboxPassword.isChecked();
        boolean auto = remember && checkboxAutoLogin.isChecked();
        SPUtils.getInstance().put("rememberPassWord", remember);
        SPUtils.getInstance().put("rememberAutoLogin", auto);
        // The password is encrypted every time but stored only when remember is on; otherwise an
        // empty string replaces any earlier value.
        String encrypted = CryptoUtils.encryptAes(password, AppConfig.key, AppConfig.key);
        SPUtils.getInstance().put("userPassWord", remember ? encrypted : "");
        try {
            // The flag falls back to the current IP when none is set. It is written back so the
            // key surely exists for the screens that read it.
            String flag = SPUtils.getInstance().getString("platformFlag", AppConfig.getIpAddress());
            // The password screens find this row under the SP platformFlag.
            SPUtils.getInstance().put("platformFlag", flag);
            UserPwdEntityDao dao = App.getInstance().getUserPwdEntityDao();
            // There is one row per server flag, so an existing row is updated rather than
            // duplicated. Any database exception is only logged, and the login goes on.
            ConfigEntity entity = dao.queryBuilder().where(UserPwdEntityDao.Properties.storePvFlag.eq(flag)).unique();
            if (entity == null) {
                entity = new ConfigEntity(null, flag, null);
            }
            UserListBean user = new UserListBean();
            user.setmAccount(userName);
            user.setmPassWordEncrypt(remember ? encrypted : "");
            user.setPsdIsCheck(String.valueOf(remember));
            entity.setValue(new Gson().toJson(user));
            dao.insertOrReplace(entity);
        } catch (Exception e) {
            Log.e(TAG, "rememberAccount: " + e);
        }
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Every failure point in the chain ends here. Any pending toast is cancelled so the new
     * message shows at once, and a new captcha is drawn so a used one cannot be resent. The
     * failure is cached with the start time taken before the request.
     */
    private void loginFailed(String message) {
        dismissLoading();
        ToastUtils2.cancel();
        ToastUtils2.showText(TextUtils.isEmpty(message) ? "登录失败" : message);
        verifyCode.refresh();
        etCode.setText("");
        tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped and the presenter's pending requests are interrupted before the
        // activity is torn down, so no late tick or reply touches this screen.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        getMvpPresenter().interruptHttp();
        super.onDestroy();
    }

    @Override
    public void getTokenLoading() {
        // Kept in loadingPopup so dismissLoading can close it; back and outside touches cannot
        // close it.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("登录中...").show();
    }

    @Override
    public void getTokenSuccess(GetTokenBean response) {
        // A null response only closes the loading popup; no toast is shown and no failure is
        // recorded.
        if (response == null) {
            dismissLoading();
            return;
        }
        String accessToken = response.getAccess_token();
        // Code "1" or an empty access token counts as a failed login.
        if ("1".equals(response.getCode()) || TextUtils.isEmpty(accessToken)) {
            loginFailed(response.getMsg());
        } else if (response.getRequire_binding_phone()) {
            dismissLoading();
            ToastUtils2.showText("该账号未绑定手机号，请先绑定");
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("username", userName);
            startActivity(intent);
        } else {
            // The auth header joins token type and token with one space: type "bearer" and token
            // "abc" give "bearer abc".
            SPUtils.getInstance().put("header", response.getToken_type() + " " + accessToken);
            SPUtils.getInstance().put("accessToken", accessToken);
            SPUtils.getInstance().put("userName", response.getUsername());
            SPUtils.getInstance().put("userId", Long.valueOf(response.getUser_id()).longValue());
            // After a phone login userName is already set; it is taken from the response only when
            // still empty.
            if (TextUtils.isEmpty(userName)) {
                userName = response.getUsername();
            }
            // The account is remembered only once a token has been granted. The role and user-info
            // queries follow, once the token is in SP.
            rememberAccount();
            getMvpPresenter().queryRoler();
            getMvpPresenter().queryUserInfo(UserUtils.getUserId(), UserUtils.getAccessToken());
        }
    }

    @Override
    public void getTokenFailure(String msg) {
        loginFailed(msg);
    }

    @Override
    public void getUserInfoLoading() {
    }

    @Override
    public void queryUserInfoSuccess(UserInfoBean.DataBean data) {
        userInfo.setData(data);
        // Keeps a per-user login count under LOGIN_ACCOUNT_ plus the user id: a stored 2 becomes
        // 3, and a first login stores 1.
        int loginCount = SPUtils.getInstance().getInt("LOGIN_ACCOUNT_" + data.getUserId(), 0);
        SPUtils.getInstance().put("LOGIN_ACCOUNT_" + data.getUserId(), loginCount + 1);
        SPUtils.getInstance().put("IS_OPEN_ALGORITHM", data.getIsOpenAlgorithm());
        SPUtils.getInstance().put("IS_HAVE_SMART_DEVICE", data.getIsHaveSmartDevice());
        SharedPrefsUtil.putSerialized(this, "userInfo", data);
        SPUtils.getInstance().put("MEMBER_KEY", data.getExtcol4());
        // 3: the password must be changed on this first login.
        boolean isRequiredFirstModifyPassword = data.getRequireModifyPassword() == 3;
        // Passes false when the forced change applies; isAdminSuccess treats isLogin false as the
        // first-login case.
        getMvpPresenter().queryUserInfo(!isRequiredFirstModifyPassword);
    }

    @Override
    public void queryUserInfoError(String error) {
        loginFailed(error);
    }

    @Override
    public void isAdminSuccess(UserInfoBean2 mResultBean2, boolean isLogin) {
        dismissLoading();
        SharedPrefsUtil.putSerialized(this, "userInfo2", mResultBean2.getData());
        Parcelable data = userInfo.getData();
        // On a first login UpdatePwdByFirstActivity opens with the user info, and no platform is
        // queried.
        if (!isLogin) {
            ToastUtils2.showText("首次登录请修改密码");
            Intent intent = new Intent(this, UpdatePwdByFirstActivity.class);
            intent.putExtra("userInfo", data);
            startActivity(intent);
            return;
        }
        // Only account logins (password not null) are checked. A non-null result from
        // validatePassword means the password breaks a rule, so the user is sent to change it.
        if (password != null && PasswordRules.validatePassword(password, userName) != null) {
            ToastUtils2.showText("密码强度过低，请修改密码");
            Intent intent = new Intent(this, UpdatePwdByLowActivity.class);
            intent.putExtra("username", userName);
            startActivity(intent);
            return;
        }
        // Success is reported only after both password checks have passed.
        tracker.reportOperation(PerceptionUtils.OPERATION_TYPE_2, "1");
        // The platform is looked up by platformFlag, falling back to the current IP address.
        getMvpPresenter().queryPlatform(SPUtils.getInstance().getString("platformFlag", AppConfig.getIpAddress()));
    }

    /** The main screen, with the notice of this platform for MainActivity's daily dialog. */
    @Override
    public void queryPlatformResult(PlatformBean.ResultBean platform) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("userInfo", (Parcelable) userInfo.getData());
        intent.putExtra("platform", platform);
        // A "parameter" extra given to this screen is passed on unchanged to MainActivity.
        String parameter = getIntent().getStringExtra("parameter");
        if (!TextUtils.isEmpty(parameter)) {
            intent.putExtra("parameter", parameter);
        }
        startActivity(intent);
        // Finishing keeps back navigation from returning to the login screen.
        finish();
    }

    @Override
    public void isAdminFailed(String error, boolean isLogin) {
        loginFailed(error);
    }

    @Override
    public void queryRolerSuccess(BaseEntity<Map<String, Boolean>> roleBaseBean) {
        Map<String, Boolean> map = roleBaseBean.getData();
        // IS_AI_ADMIN is true only when the map holds isAdmin set to TRUE; a null map, a missing
        // key or the error callback all give false. The role result never blocks login.
        SPUtils.getInstance().put("IS_AI_ADMIN", map != null && Boolean.TRUE.equals(map.get("isAdmin")));
    }

    @Override
    public void queryRolerError(String error) {
        SPUtils.getInstance().put("IS_AI_ADMIN", false);
    }

    @Override
    public void getMessageCodeSuccess() {
        ToastUtils2.showText("验证码已发送");
        startCodeCountdown();
    }

    @Override
    public void getMessageCodeError(String error) {
        codeBtn.setEnabled(true);
        ToastUtils2.showText(TextUtils.isEmpty(error) ? "验证码发送失败" : error);
    }

    @Override
    public void postPhoneUserInfoSuccess(PhoneUserInfoBean bean) {
        // A phone login goes on only with code 0 and at least one user; the first user's username
        // is taken.
        if (bean == null || bean.getCode() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
            loginFailed(bean == null ? null : bean.getMsg());
            return;
        }
        userName = bean.getData().get(0).getUsername();
        // Clearing password marks this as a phone login for rememberAccount and isAdminSuccess.
        password = null;
        // The token is requested with the same phone and code that login() stored.
        getMvpPresenter().postPhoneToken(phone, messageCode);
    }

    @Override
    public void postPhoneUserInfoError(String error) {
        loginFailed(error);
    }

    @Override
    public void getQuickLoginUserInfoSuccess(PhoneUserInfoBean bean) {
    }

    @Override
    public void getQuickLoginUserInfoError(String error) {
    }
}
