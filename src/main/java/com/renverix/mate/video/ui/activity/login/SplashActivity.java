/*
 * Shows a splash banner with a three-second skip countdown, then sends the user to the guide, to
 * the login screen, or into a silent login when both remember-password and auto-login are saved. A
 * java.util.Timer ticks every second. At zero it navigates only if this activity is on top of
 * ActivityCollector; otherwise it sets skipPending so onResume navigates instead. Auto-login
 * decrypts the stored password, starts an encryption-support check and calls the presenter's
 * loginNewRequest. The presenter's replies arrive through the LoginView callbacks, which store the
 * session and user data in SPUtils and end in MainActivity on success. Most failure paths open
 * LoginActivity and cache a failed operation in the tracker.
 */
package com.renverix.mate.video.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.EncryptEntity;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.PhoneUserInfoBean;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserInfoBean2;
import com.renverix.mate.video.net.presenter.LoginPresenter;
import com.renverix.mate.video.net.resultView.LoginView;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.SharedPrefsUtil;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.ActivityCollector;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.xw.banner.Banner;
import com.xw.banner.loader.ImageLoaderInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */

@CreatePresenter(LoginPresenter.class)
public class SplashActivity extends AbstractMvpAppCompatActivity<LoginView, LoginPresenter> implements LoginView {

    TextView tvSkip;
    private Timer timer;
    /**
     * Seconds left on the countdown. The timer thread changes it and the UI thread displays it.
     * Starting from 3 with ticks at 1 s, 2 s and 3 s, the label reads 3, 2, 1, and the third tick
     * reaches 0 and navigates.
     */
    private int countdown = 3;

    //倒计时结束时延迟执行标志
    private boolean skipPending = false;

    /**
     * In onCreate it caches operation type 1 with the value stored under "luanchtime". For
     * auto-login it records type 2: cached as "0" with the start time on failure, reported as "1"
     * on success.
     */
    private PerceptionUtils tracker = new PerceptionUtils();

    //轮播
    private Banner banner;
    /**
     * Created only by getTokenLoading and null before then, which is why every callback checks it
     * before dismissing.
     */
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this).statusBarAlpha(0.0F).init();
        ButterKnife.bind(this);
        // Caches operation type 1 as soon as the layout is bound, before the banner or timer
        // start.
        this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_1, "1", SPUtils.getInstance().getLong("luanchtime"));

        banner = findViewById(R.id.banner);
        tvSkip = findViewById(R.id.tv_skip);
        // A fresh Timer for this instance. It is cancelled on navigation, on a skip tap and in
        // onDestroy.
        timer = new Timer();
        initBanner();
        // Shows the starting value at once, because the first tick only comes after the 1000 ms
        // initial delay.
        tvSkip.setText(String.format("跳过(%s)", countdown));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                // Navigates only while this activity is in front. If another screen covers it, the
                // move is deferred to onResume through skipPending.
                if (countdown <= 0) {
                    if(SplashActivity.this == ActivityCollector.getTop()) {
                        navigateNext();
                        // Cancelling from inside the task lets this run finish but stops any
                        // further ticks.
                        timer.cancel();
                    }else {
                        skipPending = true;
                    }
                } else {
                    // Timer runs its tasks on a background thread, and TextView updates have to
                    // run on the UI thread. Here this is the TimerTask, whose helper reads the
                    // current countdown.
                    runOnUiThread(this::updateSkipText);
                }
            }

            private void updateSkipText() {
                tvSkip.setText(String.format("跳过(%s)", countdown));
            }
        }, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume does not navigate a second time.
        if(skipPending) {
            skipPending = false;
            navigateNext();
            timer.cancel();
        }
    }

    /**
     * The banner gets a single local image. Style and indicator gravity are passed as the
     * library's integer values.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.splash_bg);

        banner.setBannerStyle(6);
        banner.setImageLoader(new ImageLoaderInterface() {

            @Override
            public View createImageView(Context context) {
                return newImageView(context);
            }

            @Override
            public void displayImage(Context context, Object o, View view) {
                // An Integer item is loaded as a resource id. Any other item is loaded from its
                // toString(). Both fall back to splash_bg on error.
                if (o instanceof Integer)
                        Glide.with(SplashActivity.this)
                                .load(o)
                                .apply(new RequestOptions()
                                        .error(R.mipmap.splash_bg)
                                        )
                                .into((ImageView) view);
                    else
                        Glide.with(SplashActivity.this)
                                .load(o.toString())
                                .apply(new RequestOptions()
                                        .error(R.mipmap.splash_bg)
                                        )
                                .into((ImageView) view);
            }

            public ImageView newImageView(Context context) {
                ImageView imageView = new ImageView(context);
                // CENTER_CROP fills the view whatever the image's aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imageView.setAdjustViewBounds(true);
                return imageView;
            }
        });
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.setImages(list);
        banner.start();
    }

    private void navigateNext() {
        // The first-launch check comes first and defaults to true when the key is absent. So the
        // guide is shown even if credentials are saved.
        if (SPUtils.getInstance().getBoolean("FIRST_TIME_OPEN", true)) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        } else if(SPUtils.getInstance().getBoolean("rememberPassWord", false) && SPUtils.getInstance().getBoolean("rememberAutoLogin", false)) {
            autoLogin();
        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }

    private void autoLogin(){
        // Records the start time that every later failure path passes to cacheOperation.
        this.tracker.markStart();
        try {
            //上次登录的用户名
            userName = SPUtils.getInstance().getString("userName");
            //上次登录密码
            String aesMcode = SPUtils.getInstance().getString("userPassWord");
            // Any exception in this block, such as a failed decryption, lands in the catch below.
            // That opens LoginActivity instead of logging in.
            String userPassWord = CryptoUtils.decryptAesWithFallback(aesMcode, AppConfig.key);
            // The encryption check is asynchronous and is not awaited, so the "Encrypt" flag can
            // change after loginNewRequest has been sent.
            requestEncryptStatus();
            getMvpPresenter().loginNewRequest(userName,userPassWord);
        } catch (Exception e) {
            startActivity(new Intent(this, LoginActivity.class));
            this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", this.tracker.getStartTime());
            finish();
        }

    }

    /**
     * 是否支持加密
     */
    private void requestEncryptStatus() {
        // The request runs on the io scheduler and its results arrive on the main thread. Both the
        // success and error paths write the "Encrypt" flag.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .checkEncrypt()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onEncryptResult(entity), error -> onEncryptError(error));
    }

    /**
     * Code 0 stores the server's isEnableDecrypt value. Any other code, or a null entity, stores
     * false.
     */
    private static void onEncryptResult(EncryptEntity entity) throws Exception {
        if (entity != null) {
            if (entity.getCode() == 0) {
                SPUtils.getInstance().put("Encrypt", entity.getData().isEnableDecrypt());
            } else {
                // code不为0时设为false
                SPUtils.getInstance().put("Encrypt", false);
            }
        } else {
            // entity为null时设为false
            SPUtils.getInstance().put("Encrypt", false);
        }

        LogManager.logError("请求加密success：" + entity.toString());
    }

    /**
     * A failed request also stores false, so "Encrypt" is false unless the server explicitly
     * reports that decryption is enabled.
     */
    private static void onEncryptError(Throwable error) throws Exception {
        SPUtils.getInstance().put("Encrypt", false);
        LogManager.logError("请求加密error：" + error.getMessage());
    }

    /**
     * Called by getTokenSuccess only after the new token and user id have been written.
     */
    public void loadUserInfo() {
        getMvpPresenter().queryUserInfo(UserUtils.getUserId(),UserUtils.getAccessToken());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a tick from navigating after the activity is destroyed. Stopping
        // autoplay halts the banner's slide loop.
        timer.cancel();

        banner.stopAutoPlay();
    }

    private String userName;
    /**
     * One holder that is reused, and each user-info reply replaces its data.
     */
    private final UserInfoBean userInfo = new UserInfoBean();

    @OnClick({R.id.tv_skip})
    public void onClick() {
        // The timer is cancelled before navigating, so a later tick cannot navigate a second time.
        timer.cancel();
        navigateNext();
    }

    @Override
    public void getTokenLoading() {
        // Back and outside taps cannot dismiss the popup, so it stays until a callback dismisses
        // it.
        loadingPopup = (LoadingPopupView) new com.lxj.xpopup.XPopup.Builder(SplashActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("登录中...").show();

    }

    @Override
    public void getTokenSuccess(GetTokenBean response) {
        if (response == null) {
            if(loadingPopup!=null) {
                loadingPopup.dismiss();
            }
            return;
        }
        final String updateCode = response.getCode();
        final String tokenType = response.getToken_type();
        final String accessToken  = response.getAccess_token();
        final String message = response.getMsg();
        // Treated as a failure when the code is "1" or the access token is empty. The server's
        // message is shown if there is one, and otherwise a generic failure text.
        if ("1".equals(updateCode) || TextUtils.isEmpty(accessToken )) {
            if(!TextUtils.isEmpty(message)){
                if(loadingPopup!=null) {
                    loadingPopup.dismiss();
                }
                ToastUtils2.cancel();
                ToastUtils2.showText(message);
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
                finish();
            }else {
                if(loadingPopup!=null) {
                    loadingPopup.dismiss();
                }
                ToastUtils2.showText("登录失败");
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
                finish();
            }
        } else    if (response.getRequire_binding_phone()) {
            if(loadingPopup!=null) {
                loadingPopup.dismiss();
            }
            ToastUtils2.showText("该账号未绑定手机号，请先绑定");
            Intent intent = new Intent(SplashActivity.this, BindPhoneActivity.class);
            intent.putExtra("username", userName);
            startActivity(intent);
            finish();
        }else{
            // "header" joins the token type and token with a space; for example, "Bearer" and
            // "abc" give "Bearer abc".
            SPUtils.getInstance().put("header", tokenType + " " + accessToken );
            SPUtils.getInstance().put("accessToken", accessToken );
            SPUtils.getInstance().put("userName", response.getUsername());
            SPUtils.getInstance().put("userId", Long.valueOf(response.getUser_id()).longValue());
            // Starts the role query and the user-info query. The loading popup stays open until
            // the user-info reply.
            getMvpPresenter().queryRoler();
            loadUserInfo();
        }
    }

    @Override
    public void getTokenFailure(String message) {
        if(loadingPopup!=null) {
            loadingPopup.dismiss();
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtils2.cancel();
            ToastUtils2.showText(message);
        }
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
        finish();
    }

    @Override
    public void getUserInfoLoading() {

    }

    @Override
    public void queryUserInfoSuccess(UserInfoBean.DataBean data) {
        if(loadingPopup!=null) {
            loadingPopup.dismiss();
        }
        //获取用户信息成功更新本地用户信息
        userInfo.setData(data);

        // 记录用户登录账户和次数
        int loginCount = SPUtils.getInstance().getInt("LOGIN_ACCOUNT_" + userInfo.getData().getUserId(), 0);
        // Per-user login counter stored under "LOGIN_ACCOUNT_" plus the user id. It is read with a
        // default of 0 and incremented, so a user's first login stores 1.
        SPUtils.getInstance().put("LOGIN_ACCOUNT_" + userInfo.getData().getUserId(), loginCount + 1);

        // 保存登录返回的IS_OPEN_ALGORITHM和IS_HAVE_SMART_DEVICE
        SPUtils.getInstance().put("IS_OPEN_ALGORITHM", data.getIsOpenAlgorithm());
        SPUtils.getInstance().put("IS_HAVE_SMART_DEVICE", data.getIsHaveSmartDevice());
        // The whole DataBean is stored serialized under "userInfo", separate from the "userInfo2"
        // record saved later.
        SharedPrefsUtil.putSerialized(SplashActivity.this, "userInfo", data);
        // 保存会员密钥
        SPUtils.getInstance().put("MEMBER_KEY", data.getExtcol4());

        //true 需要首次修改密码，false 不用
        boolean isRequiredFirstModifyPassword = (data.getRequireModifyPassword() == 3);

        // A requireModifyPassword value of 3 means a first password change is required, and the
        // presenter receives the negation: 3 gives false, anything else gives true.
        getMvpPresenter().queryUserInfo(!isRequiredFirstModifyPassword);
    }

    @Override
    public void queryUserInfoError(String message) {
        if(loadingPopup!=null) {
            loadingPopup.dismiss();
        }
        Log.e(TAG, "getUserInfoFailed3_5_1: " + message);
        // Falls back to a generic failure text when the message is empty.
        ToastUtils2.showText(TextUtils.isEmpty(message) ? "登录失败" : message);

        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
        finish();
    }

    /**
     * LoginView callbacks this screen has no use for are left empty.
     */
    @Override
    public void getMessageCodeSuccess() {

    }

    @Override
    public void getMessageCodeError(String message) {

    }

    @Override
    public void getQuickLoginUserInfoSuccess(PhoneUserInfoBean response) {

    }

    @Override
    public void getQuickLoginUserInfoError(String message) {

    }

    @Override
    public void queryPlatformResult(PlatformBean.ResultBean platform) {

    }

    @Override
    public void postPhoneUserInfoSuccess(PhoneUserInfoBean response) {

    }

    @Override
    public void postPhoneUserInfoError(String message) {

    }

    @Override
    public void isAdminSuccess(UserInfoBean2 userInfoBean2, boolean isLogin) {
        // Stores the second user record, reports operation type 2 as "1" with no start time, and
        // opens the main screen.
        SharedPrefsUtil.putSerialized(SplashActivity.this, "userInfo2", userInfoBean2.getData());
        this.tracker.reportOperation(PerceptionUtils.OPERATION_TYPE_2, "1");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void isAdminFailed(String errorMessage, boolean isLogin) {
        // Shows the error and goes back to the login screen, caching a failed operation.
        ToastUtils2.showText(errorMessage);
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        this.tracker.cacheOperation(PerceptionUtils.OPERATION_TYPE_2, "0", tracker.getStartTime());
        finish();
    }

    @Override
    public void queryRolerSuccess(BaseEntity<Map<String, Boolean>> mapBaseEntity) {
        Map<String, Boolean> map = mapBaseEntity.getData();
        // Unboxes the "isAdmin" entry and stores it as IS_AI_ADMIN.
        SPUtils.getInstance().put("IS_AI_ADMIN", map.get("isAdmin").booleanValue());
    }

    @Override
    public void queryRolerError(String message) {
        // On error IS_AI_ADMIN is set to false, so it still holds a value for the later steps.
        SPUtils.getInstance().put("IS_AI_ADMIN", false);
    }
}
