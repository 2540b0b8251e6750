/*
 * Sends one pan-tilt-zoom control command with the caller's headers and params. The command is
 * posted on an io thread, and the BaseBean reply or the error comes back on the Android main
 * thread. The latest subscription is kept so interruptHttp can cancel it.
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

public class PtzControlMode {
    /**
     * Holds only the most recent command; sending commands in quick succession replaces the handle
     * each time.
     */
    private Disposable disposable;

    public void ptzControlRequest(Map<String, String> headParams, Map<String, String> params,
                                  Consumer<BaseBean> success, Consumer<Throwable> fail) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .ptzControl(headParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, fail);
    }

    /**
     * Cancels only the last command sent, if it is still pending. Earlier commands are not
     * affected.
     */
    public void interruptHttp(){
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
