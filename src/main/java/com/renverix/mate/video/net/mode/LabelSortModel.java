/*
 * Reads, creates, edits and batch-deletes categories or labels, and lists IPC devices by label,
 * always authenticating with the session token from UserUtils. The two read calls pass their
 * String map through as is. The three write calls first turn their map into a request body through
 * HttpClientUtils.toRequestBody. Each call overwrites the one mDisposable field, so only the
 * latest subscription is reachable from it.
 */
package com.renverix.mate.video.net.mode;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.DeviceIpcResultBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LabelSortModel {
    /**
     * Package-private rather than private, so classes in the same package can reach it.
     */
    Disposable mDisposable;

    /**
     * 获取分类或标签
     *
     * @param map      参数
     */
    public void getSortOrLabel(Map<String, String> map, Consumer<DeviceIpcLabelInfoResultBean> consumer, Consumer<Throwable> throwable) {
        // The map goes straight to getLabelOrSortByUser without conversion.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .getLabelOrSortByUser(UserUtils.getUserToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void addSortOrLabel(Map<String, String> map, Consumer<BaseBean> consumer, Consumer<Throwable> throwable) {
        // toRequestBody converts the map into the body sent to addLabelOrSort; editSortOrLabel
        // uses the same conversion.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .addLabelOrSort(UserUtils.getUserToken(), HttpClientUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void editSortOrLabel(Map<String, String> map, Consumer<BaseBean> consumer, Consumer<Throwable> throwable) {
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .editSortOrLabel(UserUtils.getUserToken(), HttpClientUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void deleteSortOrLabel(Map<String, Object> mapDelete, Consumer<BaseBean> consumer, Consumer<Throwable> throwable) {
        // Takes Map<String, Object> unlike the other methods, so values that are not strings can
        // go into the batch body.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .batchDelete(UserUtils.getUserToken(), HttpClientUtils.toRequestBody(mapDelete))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

    public void getIPCByLabel(Map<String, String> map, Consumer<DeviceIpcResultBean> consumer, Consumer<Throwable> throwable) {
        // Like getSortOrLabel, the filter map is passed unconverted; the reply is parsed as
        // DeviceIpcResultBean.
        mDisposable = HttpClientUtils.getApiService(AppConfig.getIpAddress())
                .findIPCByLabel(UserUtils.getUserToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }

}
