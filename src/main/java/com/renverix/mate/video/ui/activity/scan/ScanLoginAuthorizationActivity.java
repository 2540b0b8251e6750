/*
 * Confirms or cancels a scanned login code received from ScanLoginActivity as the "scanCode"
 * extra. The login button sends action 2, but only after the agreement box is checked. The cancel
 * button, the title bar's left button and the back key all send action 1 through cancelScan. Each
 * request shows a loading popup, which operateSuccess or operateFailed dismisses. exitRequested
 * records whether the user asked to leave: a failed request closes the screen only then, while a
 * successful reply always closes it.
 */
package com.renverix.mate.video.ui.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ShareCodeBindResultBean;
import com.renverix.mate.video.net.presenter.ScanLoginPresenter;
import com.renverix.mate.video.net.resultView.ScanLoginView;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.IOException;

import retrofit2.Response;

@CreatePresenter(ScanLoginPresenter.class)
public class ScanLoginAuthorizationActivity extends AbstractMvpAppCompatActivity<ScanLoginView, ScanLoginPresenter> implements ScanLoginView {
    private String scanCode;

    private StatusBar statusBar;
    private TitleBar titleBar;
    private LinearLayout agreementLayout;
    private CheckBox agreeCheckBox;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    private TextView loginButton;
    private TextView cancelButton;
    /**
     * Set only by the title bar's left button and the back key, not by the cancel button, and
     * never reset; once set, any later failure closes the screen.
     */
    private boolean exitRequested;
    /**
     * Built once in onCreate and reused: it is shown before each request and dismissed in both
     * result callbacks.
     */
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_authorization);
        // Null if the activity was started without this extra; it is passed to the presenter as it
        // is.
        scanCode = getIntent().getStringExtra("scanCode");
        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterText("扫码登录")
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        exitRequested = true;
                        cancelScan();
                    }
                });

        agreementLayout = findViewById(R.id.ll_agreement);
        agreeCheckBox = findViewById(R.id.cb_agree);
        userAgreementText = findViewById(R.id.tv_user_agree);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        loginButton = findViewById(R.id.tv_login);
        cancelButton = findViewById(R.id.tv_cancel);
        titleBar.setCenterText("扫码登录");
        loadingPopup = new XPopup.Builder(this).asLoading("加载中");
        loginButton.setOnClickListener(this::onLoginClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }


    private void onLoginClick(View view) {
        // Without the agreement checked, only a toast appears and no request is sent.
        if (!agreeCheckBox.isChecked()) {
            ToastUtils2.showText("请仔细阅读用户使用协议与隐私政策并同意。");
            return;
        }
        loadingPopup.show();
        // 2 confirms the login
        getMvpPresenter().scanConfirmOrCancel(scanCode, 2);
    }


    private void onCancelClick(View view) {
        cancelScan();
    }

    @Override
    public void onBackPressed() {
        exitRequested = true;
        cancelScan();
    }

    private void cancelScan() {
        loadingPopup.show();
        // 1 cancels the login
        getMvpPresenter().scanConfirmOrCancel(scanCode, 1);
    }

    /**
     * The scan and share-code callbacks are left empty; this screen acts only on operateSuccess
     * and operateFailed.
     */
    @Override
    public void shareQrcodeBindSuccess(ShareCodeBindResultBean bean) {

    }

    @Override
    public void shareQrcodeBindFailed(String msg) {

    }

    @Override
    public void scanSuccess(Response<BaseBean> response) {

    }

    @Override
    public void scanFailed(String msg) {

    }

    @Override
    public void operateSuccess(Response<BaseBean> response) {
        // On an error body the message is shown and the screen stays open unless exitRequested is
        // set, so the user can try login or cancel again.
        if (response.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                baseBean = JsonUtils.fromJson(response.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getErrorMsg(baseBean));
            loadingPopup.dismiss();
            if (exitRequested) {
                finish();
            }

        } else {
            // A successful reply ends the screen for either action.
            loadingPopup.dismiss();
            finish();
        }
    }

    @Override
    public void operateFailed(String msg) {
        ToastUtils2.showText(msg);
        loadingPopup.dismiss();
        // Same rule as the error-body branch: the screen closes only if the user had asked to
        // leave.
        if (exitRequested) {
            finish();
        }
    }
}
