/*
 * Sends message-centre requests in two forms. Mark-read and device-alert requests are RxJava
 * streams subscribed here: they run on the io scheduler, deliver on the Android main thread, and
 * their subscriptions are collected in disposables. Face, vehicle, structured and intrusion
 * queries go through callback methods of MessageCenterMode2. Every success and failure path checks
 * that a view is still attached before calling it, and failures pass through
 * UserUtils.toErrorMessage. interruptHttp clears only the collected subscriptions.
 */
package com.renverix.mate.video.net.presenter;

import android.text.TextUtils;

import com.renverix.mate.video.net.mode.MessageCenterMode2;
import com.renverix.mate.video.net.resultView.MessageCenterView2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心: device alarms, AI results (face, vehicle, structured, intrusion) and read marks.
 */
public class MessageCenterPresenter2 extends BaseMvpPresenter<MessageCenterView2> {
    /**
     * Source of every request; its Rx methods return streams, and the others take success and
     * failure callbacks.
     */
    private final MessageCenterMode2 mode = new MessageCenterMode2();
    /**
     * Collects the subscriptions of markMessageRead and getDeviceAlert so that interruptHttp can
     * cancel them. The callback-based requests are never added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A code other than "0" counts as a failed mark.
     */
    public void markMessageRead(String warnId, String version) {
        // The work runs on io and the result is delivered on the main thread, where the view is
        // touched.
        disposables.add(mode.markMessageRead(warnId, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    // The code is compared as a string, so a null code also counts as a failed
                    // mark.
                    if (TextUtils.equals("0", bean.getCode())) {
                        getMvpView().onMarkSuccess();
                    } else {
                        getMvpView().onMarkError();
                    }
                }, throwable -> {
                    // A request error reports the same onMarkError as a non-zero code, with no
                    // message passed.
                    if (getMvpView() != null) {
                        getMvpView().onMarkError();
                    }
                }));
    }

    /**
     * Every filter is passed to the mode as given, and the whole answer goes to
     * getDeviceAlertSuccess.
     */
    public void getDeviceAlert(String page, String startTime, String endTime, String deviceNum, String type, int typeEquals) {
        disposables.add(mode.getDeviceAlert(page, startTime, endTime, deviceNum, type, typeEquals)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (getMvpView() != null) {
                        getMvpView().getDeviceAlertSuccess(bean);
                    }
                }, throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().getDeviceAlertFailed(UserUtils.toErrorMessage(throwable));
                    }
                }));
    }

    public void getFaceImage(Map<String, String> params) {
        // Callback form: the mode runs the request, and the result goes to getFaceImageSuccess or
        // getFaceImageFailed.
        mode.getFaceImage(params, bean -> {
            if (getMvpView() != null) {
                getMvpView().getFaceImageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getFaceImageFailed(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    public void vehicleRecognitionResult(Map<String, String> params) {
        // Vehicle results are reported through the getCarImage callbacks.
        mode.vehicleRecognitionResult(params, bean -> {
            if (getMvpView() != null) {
                getMvpView().getCarImageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getCarImageFailed(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    public void allTargetResult(Map<String, String> params) {
        // Structured results use the getStructImage callbacks, which getAiAlertList shares.
        mode.allTargetResult(params, bean -> {
            if (getMvpView() != null) {
                getMvpView().getStructImageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getStructImageFailed(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    /**
     * Intrusion alerts come back in the structured-result shape and go to the same callbacks.
     */
    public void getAiAlertList(HashMap<String, String> params) {
        mode.getAiAlertList(params, bean -> {
            if (getMvpView() != null) {
                getMvpView().getStructImageSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getStructImageFailed(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    public void interruptHttp() {
        // clear() disposes every collected subscription but leaves the container usable, so later
        // requests can still be added to it.
        disposables.clear();
    }
}
