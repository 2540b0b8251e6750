/*
 * Shows a bundled HTML page in a WebView, picking the user agreement or the privacy policy from
 * the "tab" argument. The view is built in onCreateView, and the pause, resume and destroy
 * callbacks are forwarded to the WebView.
 */
package com.renverix.mate.video.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.fragment.base.BaseLazyFragment;
import com.renverix.mate.video.widget.MyWebView;

public class RuleDetailFragment extends BaseLazyFragment {

    private MyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rule_detail, container, false);
        initWebView(rootView);
        return rootView;
    }

   public void initWebView(View rootView){
       webView = rootView.findViewById(R.id.normal_webview);
       //禁止父布局的手势滑动事件，让WebView自由滑动
       webView.requestDisallowInterceptTouchEvent(true);


       //加载本地资源文件
       int pageIndex = getArguments().getInt("tab");
       // A missing "tab" key reads as 0 and so shows the user agreement; any nonzero value shows
       // the privacy policy.
       String url = pageIndex==0?"file:///android_asset/web/useragreement.html":"file:///android_asset/web/privacypolicy.html";
       webView.getSettings();

       webView.loadUrl(url);

       // 同步Cookie
       CookieSyncManager.createInstance(getContext());
       CookieSyncManager.getInstance().sync();

   }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is switched on at each resume, after loadUrl has already been called in
        // initWebView.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // webView is set only in initWebView, so it stays null if onCreateView never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
