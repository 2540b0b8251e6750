/*
 * Sends face recognition, face detection upload, face comparison, image library listing and AI
 * service count requests, each on the RxJava IO scheduler, with results delivered to the caller's
 * consumers on the Android main thread. Unlike the other request models, it keeps every
 * subscription in one CompositeDisposable, so a single dispose() call cancels all pending requests
 * rather than only the latest one per field.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.FaceContrastResultBean;
import com.renverix.mate.video.net.entity.FaceDetectCountBean;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.LibraryTypeBean;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * All requests share mDisposable. Each call replaces it, and every subscription is also kept in
 * mCompositeDisposable, which dispose() clears.
 */
public class FaceIdentifyModel {
    private Disposable mDisposable;
    /**
     * Being final, the same container serves the model's whole life.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Cancels all outstanding requests; the model can still be used afterwards.
     */
    public void dispose() {
        // clear() disposes each held subscription, so pending replies are dropped and no callback
        // fires; entries that had already finished are released here as well.
        mCompositeDisposable.clear();
    }

    /**
     * 获取人脸识别
     */
    public void getFaceImage(Map<String, String> headerParams, Map<String, String> params, Consumer<FaceIdentifyBean> consumer, Consumer<Throwable> throwable) {
        // headerParams and params are passed through as given.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getFaceImageRecognitionResult(headerParams, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
        // Adding after subscribe is what lets dispose() reach this request; finished subscriptions
        // stay in the composite until the next clear().
        mCompositeDisposable.add(mDisposable);
    }


    /**
     * 人脸识别 上传图片
     */
    public void faceDetect(Map<String, String> headerParams, RequestBody body, Consumer<FaceDetectCountBean> consumer, Consumer<Throwable> throwable) {
        // body is an okhttp RequestBody built by the caller, so its content type and encoding are
        // set outside this class.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .faceDetect(headerParams, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
        mCompositeDisposable.add(mDisposable);
    }

    //比对人脸
    public void compared(Map<String, String> headerParams, RequestBody body, Consumer<FaceContrastResultBean> consumer, Consumer<Throwable> throwable) {
        // Takes a prebuilt body like faceDetect and parses the reply as FaceContrastResultBean.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .faceCompared(headerParams, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
        mCompositeDisposable.add(mDisposable);
    }

    //获取 库类型 列表
    public void getLibraryList(Consumer<LibraryTypeBean> consumer, Consumer<Throwable> throwable){
        // subscribeOn sits after observeOn here. RxJava applies subscribeOn to the whole upstream
        // wherever it appears, so the request still runs on Schedulers.io() and results still
        // arrive on the main thread.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .imageLibraryList(UserUtils.getUserToken(),1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(consumer, throwable);
        // imageLibraryList receives the session token from UserUtils and a fixed second argument
        // of 1 instead of a caller header map; tracking it here lets dispose() cancel a pending
        // list request too.
        mCompositeDisposable.add(mDisposable);
    }
    /**
     * Same endpoint and bean as DistrictTreeMode.getAIServiceCount, but the subscription joins the
     * composite and is cancelled by dispose().
     */
    public void getAIServiceCount(Map<String, String> headerParams,String user_code, Consumer<ServiceCountBean> consumer, Consumer<Throwable> throwable) {
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getAiServiceCount(headerParams,user_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
        mCompositeDisposable.add(mDisposable);
    }
}
