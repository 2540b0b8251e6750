/*
 * Shows a self-check result screen for the device passed in the "device" extra. onCreate binds the
 * views, sets up a white status bar and title bar whose back arrow finishes the screen, and puts
 * the device name on the result layout. It sets the round progress bar's text but then hides the
 * bar and shows the result section right away. It also builds the exception tip as plain text
 * followed by a phrase styled as a link, so both parts appear in one TextView.
 */
package com.renverix.mate.video.ui.activity.device_setup;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.utils.progressbar.RoundProgressBarWidthNumber;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class DeviceCheckSelfActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.progressbar_similar)
    RoundProgressBarWidthNumber progressbarSimilar;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.iv_check_status_total)
    ImageView ivCheckStatusTotal;
    @BindView(R.id.tv_check_status_total)
    TextView tvCheckStatusTotal;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.tv_device_status_tip)
    TextView tvDeviceStatusTip;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_preview_delay)
    TextView tvPreviewDelay;
    @BindView(R.id.iv_client_quality)
    ImageView ivClientQuality;
    @BindView(R.id.tv_client_quality)
    TextView tvClientQuality;
    @BindView(R.id.tv_client_quality_total)
    TextView tvClientQualityTotal;
    @BindView(R.id.iv_internet)
    ImageView ivInternet;
    @BindView(R.id.tv_internet_quality)
    TextView tvInternetQuality;
    @BindView(R.id.tv_internet_quality_delay)
    TextView tvInternetQualityDelay;
    @BindView(R.id.tv_platform_quality)
    TextView tvPlatformQuality;
    @BindView(R.id.iv_platform_quality)
    ImageView ivPlatformQuality;
    @BindView(R.id.tv_platform_quality_total)
    TextView tvPlatformQualityTotal;
    @BindView(R.id.tv_international_code)
    TextView tvInternationalCode;
    @BindView(R.id.tv_exception_tip)
    TextView tvExceptionTip;
    @BindView(R.id.iv_device_status_check_self)
    ImageView ivDeviceStatusCheckSelf;
    @BindView(R.id.iv_preview_delay_check_self)
    ImageView ivPreviewDelayCheckSelf;
    @BindView(R.id.iv_client_quality_check_self)
    ImageView ivClientQualityCheckSelf;
    @BindView(R.id.iv_internet_check_self)
    ImageView ivInternetCheckSelf;
    @BindView(R.id.iv_platform_quality_check_self)
    ImageView ivPlatformQualityCheckSelf;

    /**
     * Read from the "device" extra in onCreate. Only its device name is used on this screen.
     */
    private GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_check_self);
        ButterKnife.bind(this);
        // The node must be present, because its name is read without a null check a few lines
        // later.
        ipcNode = getIntent().getParcelableExtra("device");
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setBackground(getResources().getColor(R.color.white))
                .setCenterText("设备自检")
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
        // The progress bar gets its percentage and subtitle first, even though it is hidden below.
        progressbarSimilar.setmSimilarity("3%");
        progressbarSimilar.setSubText("设备自检中");
        tvDeviceName.setText(ipcNode.getDeviceName());
        // Showing the result section and hiding the progress bar means the screen opens directly
        // on the results.
        mLlResult.setVisibility(View.VISIBLE);
        progressbarSimilar.setVisibility(View.GONE);
        // The tip ends with a comma because the styled phrase is appended right after it.
        tvExceptionTip.setText("预览请求延时异常，请检查网络状态\n建议重启路由器，若仍无法解决，");
        SpannableString spannableString = new SpannableString("请认真阅读");
        // The span covers the whole phrase. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge from taking on its style.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span's underline is turned off and its color set from the app palette, so
                // the phrase looks like a link without an underline.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_019EFE));
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds the styled phrase after the plain tip set above, keeping the span's style.
        tvExceptionTip.append(spannableString);
    }


    @OnClick({R.id.iv_preview, R.id.tv_platform_quality, R.id.tv_device_status, R.id.tv_client_quality, R.id.st_status})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
