/*
 * Shows a URL from the intent extras in a WebView under an optional title bar whose close button
 * finishes the activity. The WebView gets JavaScript, DOM storage, zoom and a custom user agent,
 * and any SSL certificate error cancels the load. A WebJsBridge is exposed to the page as
 * "android", so page script can start the login flow or close this screen. The lifecycle methods
 * pass onResume, onPause and onDestroy on to the WebView.
 */
package com.renverix.mate.video.ui.activity.webview;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.widget.MyWebView;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import javax.net.ssl.SSLException;

@CreatePresenter(BaseMvpPresenter.class)
public class BrowserNormalActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>
        implements BaseMvpView {
    private MyWebView webView;
    private ImageView closeButton;
    private TextView titleText;
    private RelativeLayout headLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a window without the system title bar, since the layout supplies its own
        // header.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browser_normal);

        // Makes the status bar fully transparent with dark icons so it blends into the light
        // header.
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(true)
                .init();
        ResourceUtils.setLightStatusBar(this, true);

        webView = findViewById(R.id.normal_webview);
        closeButton = findViewById(R.id.browser_close);
        titleText = findViewById(R.id.browser_name);
        headLayout = findViewById(R.id.browser_head);

        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        String name = bundle.getString("name");
        // With no name in the extras, the whole header, close button included, is hidden.
        if (TextUtils.isEmpty(name)) {
            headLayout.setVisibility(View.GONE);
        } else {
            titleText.setText(name);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, pages are laid out at their viewport width and then scaled
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportZoom(true);
        //设置显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // Keeps pinch zoom but hides the on-screen zoom buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置在WebView内部是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // This later call replaces the cache mode set a few lines above, so only this value takes
        // effect.
        webSettings.setCacheMode(2);
        //自定义UA
        webSettings.setUserAgentString("videocloud-app");

        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时一律取消加载
                try {
                    // Cancelling the handler stops the page load instead of going on with a bad
                    // certificate.
                    handler.cancel();
                } catch (Exception e) {
                    if (e instanceof SSLException) {
                        handler.cancel();
                    }
                }
            }
        });

        // Page script reaches the bridge as window.android, for example android.goLogin() or
        // android.onClose().
        webView.addJavascriptInterface(new WebJsBridge(this), "android");

        webView.loadUrl(url);

        // Creates the legacy cookie sync manager and asks it to sync cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that onPause paused, and turns JavaScript on again.
        webView.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's work while the activity is in the background.
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity
        // still exists.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();

    }

}
