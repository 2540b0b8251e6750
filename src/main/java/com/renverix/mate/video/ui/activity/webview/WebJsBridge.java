/*
 * Gives page JavaScript two native calls: goLogin, which restarts into the login screen, and
 * onClose, which finishes the hosting activity. startLoginActivity is static so other code can
 * trigger the same restart.
 */
package com.renverix.mate.video.ui.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.renverix.mate.video.App;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.ljq.mvpframework.ActivityCollector;

/**
 * Js调用 java 的辅助类
 */
public class WebJsBridge {
    private Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goLogin() {
        startLoginActivity("");
    }

    @JavascriptInterface
    public void onClose() {
        Log.e("TAG", "===========close================");
        activity.finish();
    }

    /**
     * Finishes every activity in ActivityCollector, then starts LoginActivity from the application
     * context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an Activity. The message
     * travels as the "tokenMessage" extra, and System.exit(0) then ends the current process.
     */
    public static void startLoginActivity(String tokenMessage) {
        Log.e("acmesampleuser", "goLoginActivity: ");
        ActivityCollector.finishAll();
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        intent.putExtra("tokenMessage", tokenMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
        System.exit(0);
    }



}
