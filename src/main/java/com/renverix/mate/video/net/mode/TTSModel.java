/*
 * Uploads a text-to-speech broadcast file and fetches a download response for an audio path, both
 * keyed by the user id read from UserUtils when each method is called. Both calls run on
 * Schedulers.io(), deliver on the main thread and store their Disposable in one field.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class TTSModel {
    private Disposable disposable;

    /**
     * 上传文件
     */
    public void uploadFile(RequestBody body,
                           Consumer<Map<String, String>> onNext,
                           Consumer<Throwable> onError) {
        // onNext receives the server reply as a plain map of string keys and values.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .uploadBroadcastTTSFile(UserUtils.getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void getDownloadPath(String audioFilePath, Consumer<Response<ResponseBody>> onNext, Consumer<Throwable> onError) {
        // Because the stream emits a retrofit2 Response, HTTP error statuses arrive in onNext
        // rather than onError. The caller must check the status before reading the body, and
        // onError sees transport failures.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getDownloadPath(UserUtils.getUserId(), audioFilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

}
