/*
 * Runs the settings menu. It binds its views, asks the presenter created by the CreatePresenter
 * annotation for user info, and shows the returned user name with all but its first character
 * masked. The click handler routes each menu row to its screen, and the user data loaded here is
 * passed on to the password screen. The class implements the presenter's view interface, so the
 * presenter's results come back through its callbacks. Several of those callbacks have empty
 * bodies.
 */
package com.renverix.mate.video.ui.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserRolerInfoBean;
import com.renverix.mate.video.net.presenter.PresonalFragmentPresenter;
import com.renverix.mate.video.net.resultView.PresonalFragmentView;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The MVP base class builds a PresonalFragmentPresenter from this annotation, and getMvpPresenter
 * returns it.
 */
@CreatePresenter(PresonalFragmentPresenter.class)
public class SettingActivity extends AbstractMvpAppCompatActivity<PresonalFragmentView, PresonalFragmentPresenter> implements PresonalFragmentView {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.person_name_text)
    TextView userNameText;

    private Unbinder unbinder;
    private UserInfoBean.DataBean userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar gets dark icons before the layout is set.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_setting);
        // The binding has to follow setContentView so the ids resolve against this layout.
        unbinder = ButterKnife.bind(this);

        initViews();
        // The answer arrives asynchronously through requestSuccess or getUserInfoSuccess3_5_1 on
        // failure paths through their matching callbacks.
        getMvpPresenter().getUserInfo(UserUtils.getHeaders(), UserUtils.getUserName());
    }

    private void initViews() {
        // The status bar placeholder view is painted white to match the title area.
        statusBar.setBackgroundColor(getResources().getColor(R.color.white));
        title.setText("设置");
    }

    @OnClick({R.id.back_text_view, R.id.left_arrow, R.id.modify_password_layout, R.id.logging_out,
            R.id.player_decode_layout, R.id.personal_info_layout, R.id.rl_cache, R.id.logging_unregister, R.id.alarm_setting_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_text_view:
            case R.id.left_arrow:
                finish();
                break;
            case R.id.modify_password_layout:
                // The last loaded userData is passed along. It stays null until one of the
                // user-info success callbacks has stored it.
                startActivity(UpdatePwdByModifyActivity.newIntent(this, userData));
                break;
            case R.id.alarm_setting_layout:
                Intent intent = new Intent(this, MessagePushSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.logging_out:
                // Logging out asks for confirmation first. Only on confirm does the code open
                // LoginActivity and finish this screen.
                new XPopup.Builder(SettingActivity.this)
                        .asConfirm("提示", "是否要退出登录?", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
                break;
            case R.id.player_decode_layout:
                UserUtils.startActivity(this, VideoPlayerSetActivity.class, false);
                break;
            case R.id.personal_info_layout:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.rl_cache:
                UserUtils.startActivity(this, CacheSetupActivity.class, false);
                break;
            case R.id.logging_unregister:
                // Account cancellation opens a generic browser screen, which gets the page address
                // under "url" and the title under "name".
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.cancellationUrl());
                bundle.putString("name", "注销账号");
                Intent intent2 = new Intent(mContext, BrowserNormalActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getUserRolerInfoSuccess2(String s) {

    }

    @Override
    public void requestFailed(String msg) {
    }

    @Override
    public void loading() {

    }

    @Override
    public void requestSuccess(UserInfoBean bean) {
        // A null response is ignored without any message.
        if (bean == null) {
            return;
        }
        // The stored "version" string is passed into the error-message lookup, so the same code
        // can map to different text depending on it.
        String version = SPUtils.getInstance().getString("version");
        int resultCode = bean.getCode();
        // This check is equivalent to testing that the code equals 0.
        if (TextUtils.equals("0", String.valueOf(resultCode))) { // 获取用户信息成功
            userData = bean.getData();
            // 用户名处理
            if (!TextUtils.isEmpty(userData.getUsername()) && userData.getUsername().length() > 1) {
                StringBuilder name = new StringBuilder(userData.getUsername().charAt(0) + "");
                for (int i = 1; i < userData.getUsername().length(); i++) {
                    name.append("*");
                }
                userNameText.setText(name.toString());
            } else {
                userNameText.setText(userData.getUsername());
            }
        } else {
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(resultCode, bean.getMsg(), version));
        }
    }

    @Override
    public void getUserRolerInfoSuccess(UserRolerInfoBean bean) {

    }

    @Override
    public void getUserRolerInfoFailed2(String msg) {

    }

    /**
     * The newer endpoint delivers the user data directly, so no result code is checked before
     * storing and masking it.
     */
    @Override
    public void getUserInfoSuccess3_5_1(UserInfoBean.DataBean userData) {
        this.userData = userData;
        // 用户名处理
        if (!TextUtils.isEmpty(this.userData.getUsername()) &&this.userData.getUsername().length() > 1) {
            StringBuilder name = new StringBuilder(this.userData.getUsername().charAt(0) + "");
            for (int i = 1; i < this.userData.getUsername().length(); i++) {
                name.append("*");
            }
            userNameText.setText(name.toString());
        } else {
            userNameText.setText(this.userData.getUsername());
        }
    }

    /**
     * Failures from the newer endpoint show the presenter's message as a toast.
     */
    @Override
    public void getUserInfoFailed3_5_1(String msg) {
        ToastUtils2.showText(msg);
    }


    @Override
    public void getUserRolerInfoFailed(String msg) {

    }


    @Override
    public void getTerminalInfoSuccess(TerminalInfo bean) {

    }

    @Override
    public void getTerminalInfoFailed(String msg) {

    }


}
