/*
 * Shows two privacy-policy addresses in one TextView, each made into a clickable blue span. A tap
 * on either span opens WebViewActivity with the same page title and that span's address. The title
 * bar's left button closes the screen.
 */
package com.renverix.mate.video.ui.activity.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ColorLinkSpan;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.mate.video.widget.WebViewActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class ThirdDataShareActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    private TitleBar titleBar;
    private StatusBar statusBar;
    private TextView urlText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_data_share);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        urlText = findViewById(R.id.tv_url1);
        titleBar.setCenterText("第三方信息数据共享").setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        SpannableString spannableString1 = new SpannableString("https://www.xfyun.cn/doc/policy/privacy.html");
        SpannableString spannableString2 = new SpannableString("https://lbs.amap.com/pages/privacy/");
        // The span covers the whole string, from 0 to its length, so a tap anywhere on the address
        // reaches onClick. super.onClick runs first, and then the web page opens.
        spannableString1.setSpan(new ColorLinkSpan(mContext.getResources().getColor(R.color.color_blue), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.startThisActivity(ThirdDataShareActivity.this, "第三方资料共享清单", "https://www.xfyun.cn/doc/policy/privacy.html");
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urlText.setText(spannableString1);
        // LinkMovementMethod is what passes taps on to the spans' onClick. It is set once here and
        // also serves the second address appended below.
        urlText.setMovementMethod(LinkMovementMethod.getInstance());

        spannableString2.setSpan(new ColorLinkSpan(mContext.getResources().getColor(R.color.color_blue), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.startThisActivity(ThirdDataShareActivity.this, "第三方资料共享清单", "https://lbs.amap.com/pages/privacy/");
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The newline puts the second address on its own line, and append adds it after the first
        // span instead of replacing it.
        urlText.append("\n");
        urlText.append(spannableString2);
    }
}
