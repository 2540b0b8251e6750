/*
 * Centered consent dialog showing privacy text with two inline links, one to the user agreement
 * and one to the privacy policy. The body is built as HTML and parsed into spans. Each link span
 * is then swapped for a ClickableSpan that opens AppRulesActivity on the matching tab instead of
 * following the asset URL. Declining finishes the hosting Activity and ends the process. Accepting
 * stores two boolean preference flags and dismisses.
 */
package com.renverix.mate.video.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.activity.AppRulesActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class TipsPricyPopup extends CenterPopupView {
    private Button btnOk;
    private TextView tvBody;
    private final Context mContext;

    public TipsPricyPopup(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The leading non-breaking spaces indent the first line. The two href values must stay
        // equal to the strings compared in setLinkClickable, or tapping a link does nothing.
        String body = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + App.getInstance().getResources().getString(R.string.tip_pricy_content_head)
                + "<a href=\"file:///android_asset/web/useragreement.html\" >《用户协议》</a>和" +
                "<a href=\"file:///android_asset/web/privacypolicy.html\">《隐私政策》</a>。"
                + App.getInstance().getResources().getString(R.string.tip_pricy_content_bottom);
        tvBody = findViewById(R.id.tv_body);
        CharSequence textString = getClickableHtml(body);
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());//必须设置否则点击事件无效
        tvBody.setText(textString);
        // When the context is not an Activity, the cancel button does nothing.
        findViewById(R.id.bt_tips_cancle).setOnClickListener(v -> {
            //退出app
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
                System.exit(0);
            }
        });
        btnOk = findViewById(R.id.bt_tips_ok);
        btnOk.setOnClickListener(v -> {
            // Both keys are set to true before the dialog closes.
            SPUtils.getInstance().put("privacy", true);
            SPUtils.getInstance().put("3.0.1", true);
            dismiss();
        });
    }

    /**
     * Returns the parsed text with its links rewritten. When the HTML holds no links, it returns
     * the raw HTML string instead, with literal \n and \r sequences turned into real line breaks.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml;
        // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spannedHtml = Html.fromHtml(html);
        }
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        if (urls.length == 0) {
            return html.replace("\\n", "\n").replace("\\r", "\r");
        }
        // The ClickableSpan is added first because it takes its start, end and flags from the
        // URLSpan. Once the URLSpan is removed those positions can no longer be read, and the
        // custom span is left as the only click target.
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
            clickableHtmlBuilder.removeSpan(span);
        }
        return clickableHtmlBuilder;
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                // The privacy policy link opens tab 1 and the user agreement opens tab 0; any
                // other URL is ignored.
                if ("file:///android_asset/web/privacypolicy.html".equals(url)) {//隐私政策
                    Intent intent = new Intent(mContext, AppRulesActivity.class);
                    intent.putExtra("tab_type", 1);
                    mContext.startActivity(intent);
                } else if ("file:///android_asset/web/useragreement.html".equals(url)) {//用户协议
                    Intent intent = new Intent(mContext, AppRulesActivity.class);
                    intent.putExtra("tab_type", 0);
                    mContext.startActivity(intent);
                }
            }

            // Draws the links blue and without underline.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_pricy;
    }


}
