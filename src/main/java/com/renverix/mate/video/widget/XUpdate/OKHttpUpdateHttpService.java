/*
 * Carries out XUpdate's network calls on the app's own HTTP stack. asyncGet ignores the given url
 * and params and instead calls checkUpdate on the configured address with fixed parameters,
 * passing the response text to the callback on the main thread. download saves the APK to
 * path/fileName through OkHttpUtils and forwards start, progress, success and error to the library
 * callback. It also saves the first reported total as the "fileSize" preference that
 * MyUpdateDialog.isApkDownloadeds later compares against.
 */
package com.renverix.mate.video.widget.XUpdate;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.LogManager;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 使用OKHttpUtils实现更新更新请求
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * Set after the first progress callback of a download so the total is saved only once;
     * download resets it, and it is shared by all calls on the same instance.
     */
    private boolean isTotal = false;

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {
        // The url and params from XUpdate are not used; the request always carries these three
        // fixed entries, with currentVersion taken from the installed app.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appNumber", "1004");
        paramMap.put("currentVersion", AppUtils.getAppVersionName());
        paramMap.put("os", "0");
        // Work runs on the io scheduler and results are observed on the Android main thread, so
        // the callback methods run on the UI thread.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .checkUpdate(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    LogManager.logError("版本更新："+jsonObject.toString());
                    callBack.onSuccess(jsonObject.toString());
                }, e -> {
                    LogManager.logError("版本更新错误："+e.getMessage());
                    callBack.onError(e);
                });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callBack) {

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        // Reset so that this download's total is stored, not the total from an earlier call.
        isTotal = false;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (!isTotal) {
                            isTotal = true;
                            SPUtils.getInstance().put("fileSize", total);
                        }
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // onStart fires before the request goes out, so the dialog can switch to
                        // its progress bar before any progress arrives.
                        callback.onStart();
                    }
                });
    }

    @Override
    public void cancelDownload(@NonNull String url) {

    }

}
