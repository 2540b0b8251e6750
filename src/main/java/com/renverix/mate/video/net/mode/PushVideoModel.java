/*
 * Sends a live audio-video message as a prebuilt RequestBody with the caller's headers. The
 * request runs on an io thread, and the BaseBean reply or the error is delivered on the Android
 * main thread. dispose() cancels the latest send.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 两方音视频消息推送MVP模式
 */
public class PushVideoModel {
    private Disposable mDisposable;
    public PushVideoModel() {
    }

    /**
     * 当前发送消息 用于api接口调用
     */
    public void sendMessage(Map<String,String> headParams, RequestBody body,Consumer<BaseBean> success, Consumer<Throwable> error){
        // Each send overwrites mDisposable, so only the most recent message can still be cancelled
        // by dispose().
        mDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .liveSendMessage(headParams,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    /**
     * 取消当前发送请求，界面销毁时调用
     */
    public void dispose() {
        // The null check covers dispose() being called before any message was sent. The isDisposed
        // check makes repeated calls harmless.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
