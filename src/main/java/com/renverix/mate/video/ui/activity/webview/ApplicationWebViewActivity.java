/*
 * Hosts a web page in a full-screen WebView and lets the page call two native hooks: one that
 * hands back the stored member key, and one that steps back through page history or closes the
 * screen. onCreate reads the title and start URL from the launching intent, enables JavaScript and
 * registers both hooks before loading the URL. The member-key hook replies only while the current
 * page shares scheme, host and port with that start URL. The system back button and the second
 * hook both go back in history first and leave only when no history remains.
 */
package com.renverix.mate.video.ui.activity.webview;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.MyWebView;
import com.renverix.mate.video.widget.StatusBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

/**
 * 功能： 网页 Activity
 */
public class ApplicationWebViewActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    
    /**
     * Read from the intent but not used anywhere in this class.
     */
    private String title;
    /**
     * Start URL; isSameOrigin compares the current page against it, so it must be set before any
     * hook can run.
     */
    private String url;
    private MyWebView webView;
    private StatusBar statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(R.layout.activity_webview);

        title = getIntent().getStringExtra("EXTRA_TITLE");
        url = getIntent().getStringExtra("EXTRA_URL");
        
        webView = findViewById(R.id.web_view);
        statusBar = findViewById(R.id.status_bar);

        statusBar.setBackgroundColor(getResources().getColor(R.color.white));
        
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setJavaScriptEnabled(true);

        //注册H5调用Android的方法
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {

                // Bridge methods are called on a WebView background thread, while WebView calls
                // such as getUrl and loadUrl belong on the UI thread, so the work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!isSameOrigin(webView.getUrl())) {
                            return;
                        }
                        String memberKey = SPUtils.getInstance().getString("MEMBER_KEY");
                        // The reply is a javascript: URL, so the key reaches the page through its
                        // global callFlutter function, wrapped in single quotes as a string
                        // literal.
                        String jsStr = "javascript:callFlutter(" + "'" + memberKey + "'" + ")";

                        webView.loadUrl(jsStr);
                    }
                });
            }

        }, "getMemberKey");

        //注册H5调用Android的方法
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (webView.canGoBack()) {

                            webView.goBack();//返回上个页面
                        } else {
                            finish();
                        }

                    }
                });
            }

        }, "sampleuser");

        webView.loadUrl(url);


    }


    private boolean isSameOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(url);
        return page.getScheme() != null && page.getScheme().equals(start.getScheme())
                && page.getHost() != null && page.getHost().equals(start.getHost())
                && page.getPort() == start.getPort();
    }


    @Override
    protected void onResume() {

        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // Go back one page inside the WebView first, and leave the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }

        super.onBackPressed();

    }
}
