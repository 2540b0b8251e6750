/*
 * Launch helper for a web page screen: the activity inherits all its behaviour from
 * BrowserNormalActivity and receives the title as the "name" extra and the address as "url".
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.content.Intent;

import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;

/**
 * 打开网页：标题 + 地址，页面由 BrowserNormalActivity 显示
 */
public class WebViewActivity extends BrowserNormalActivity {

    public static void startThisActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
