/*
 * Sends the feedback-screen requests: fetching and posting suggestion info, paging a
 * common-question list from two different hosts, and committing feedback. Each call subscribes on
 * Schedulers.io() and reports on the main thread. All calls store their Disposable in one shared
 * field, which interruptHttp disposes, and each new call overwrites that field, so only the latest
 * request can be cancelled.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SuggestMode {
    private Disposable disposable;

    public void getSuggestInfo(Map<String, String> headers,
                               Consumer<SuggestBean> onNext,
                               Consumer<Throwable> onError) {
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getSuggestInfo(headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 问题反馈
     */
    public void postSuggestInfo(Map<String, String> headersMap,
                                Map<String, RequestBody> bodyMap,
                                Consumer<SuggestUpdateBean> onNext,
                                Consumer<Throwable> onError) {
        // headersMap and the named RequestBody parts in bodyMap are forwarded exactly as the
        // caller built them.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .postSuggestInfo(headersMap, bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 获取常见问题列表
     */
    public void getQuestion(String page,
                            Consumer<QuestionBean> onNext,
                            Consumer<Throwable> onError) {
        // Query values are strings. current is the page passed in, and size is fixed at "20", so
        // the caller controls only which page is fetched.
        Map<String, String> map = new HashMap<>();
        map.put("current", page);
        map.put("size", "20");

        Map<String, Object> map1 = new HashMap<>();
        // The headers come from UserUtils.signParams applied to a new empty map, so they do not
        // vary with page.
        Map<String, Object> headers = UserUtils.signParams(map1);

        // This variant goes to AppConfig.getAlternateIpAddress(). getQuestion2 builds the same map
        // and headers but calls getQuestion2 on AppConfig.getIpAddress().
        disposable = HttpClientUtils.createApiStore(AppConfig.getAlternateIpAddress())
                .getQuestion(headers, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }


    /**
     * 获取常见问题列表 （新接口）
     */
    public void getQuestion2(String page,
                             Consumer<QuestionBean> onNext,
                             Consumer<Throwable> onError) {
        Map<String, String> map = new HashMap<>();
        map.put("current", page);
        map.put("size", "20");

        Map<String, Object> map1 = new HashMap<>();
        // Signed exactly as in getQuestion, from a new empty map.
        Map<String, Object> headers = UserUtils.signParams(map1);

        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getQuestion2(headers, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * 反馈意见，包括遇到问题和建议
     */
    public void commitFeedback(RequestBody requestBody,
                               Consumer<BaseBean> onNext,
                               Consumer<Throwable> onError) {
        // This is the only request here without a header map, and the body is sent as the caller
        // built it.
        disposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .commitFeedback(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Only the request held in the shared field can be cancelled here.
     */
    public void interruptHttp() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
