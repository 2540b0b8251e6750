/*
 * Shows a privacy summary screen in which each of five rows leads to a more detailed view.
 * onCreate only sets up the layout, status bar and title. onClick routes by view id: two rows open
 * bundled HTML pages in BrowserNormalActivity through url and name extras, one opens
 * PersonalInfoCollectActivity, and two open other activities directly.
 */
package com.renverix.mate.video.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.activity.AppRulesActivity;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class PrivacyDigestActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_to_personal_info_collect)
    TextView tvToPersonalInfoCollect;
    @BindView(R.id.tv_to_permission_request)
    TextView tvToPermissionRequest;
    @BindView(R.id.tv_to_info_share)
    TextView tvToInfoShare;
    @BindView(R.id.tv_to_other_sdk)
    TextView tvToOtherSdk;
    @BindView(R.id.tv_to_whole_privacy)
    TextView tvToWholePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_digest_2);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The left action in the title bar finishes this activity.
        titleBar.setCenterText("隐私政策摘要").setOnLeftClickListener(this::goBack);
    }

    private void goBack() {
        finish();
    }

    /**
     * One handler serves all five rows, and the generated binder wires each id to it.
     */
    @OnClick({R.id.tv_to_personal_info_collect, R.id.tv_to_permission_request, R.id.tv_to_info_share, R.id.tv_to_other_sdk, R.id.tv_to_whole_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_info_share://第三方信息共享
                startActivity(new Intent(this, ThirdDataShareActivity.class));
                break;
            case R.id.tv_to_other_sdk://第三方sdk
                // The url and name keys match those PersonalInfoCollectActivity uses for its link,
                // so BrowserNormalActivity reads both pages the same way.
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/第三方sdk.html");
                bundle.putString("name", "第三方SDK清单");
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_to_permission_request://申请权限
                Bundle bds = new Bundle();
                bds.putString("url", "file:///android_asset/web/申请权限.html");
                // This page title comes from a string resource rather than a literal, unlike the
                // other bundled page.
                bds.putString("name", ResourceUtils.getString(R.string.title_permisson_list));
                Intent intent1 = new Intent(mContext, BrowserNormalActivity.class);
                intent1.putExtras(bds);
                startActivity(intent1);
                break;
            case R.id.tv_to_personal_info_collect:
                PersonalInfoCollectActivity.start(this);
                break;
            case R.id.tv_to_whole_privacy:
                Intent intent_whole = new Intent(this, AppRulesActivity.class);
                // Passes tab_type 0 to AppRulesActivity, which interprets the value.
                intent_whole.putExtra("tab_type", 0);
                startActivity(intent_whole);
                break;
        }
    }
}
