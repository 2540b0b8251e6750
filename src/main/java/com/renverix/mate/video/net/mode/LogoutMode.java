/*
 * Sends a logout request built from the caller's params and hands the parsed BaseBean or the error
 * to the given callbacks. UserUtils.is3_5_1Version() picks the endpoint. The request runs on an
 * RxJava io thread and results come back on the Android main thread. The last subscription is kept
 * so interruptHttp can cancel it.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LogoutMode {

    private Disposable disposable;

    public void logout(Map<String, String> params, Consumer<BaseBean> success, Consumer<Throwable> error) {
        // Only the endpoint differs between the branches. The scheduling and the callbacks are the
        // same, so a change to one chain should be mirrored in the other.
        if (UserUtils.is3_5_1Version()) {
            // The API store is built from AppConfig.getIpAddress() on every call, so a changed
            // server address takes effect on the next logout. Assigning the field replaces any
            // earlier handle.
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .logout3_5_1(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success, error);
        } else {
            disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .logout(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success, error);
        }

    }

    /**
     * Cancels only the most recent logout subscription, and does nothing when none was started or
     * it has already ended. It is safe to call more than once.
     */
    public void interruptHttp() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
