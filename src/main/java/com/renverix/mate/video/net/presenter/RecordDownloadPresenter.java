/*
 * Fetches a recording list through RecordListMode for a given download entry. The entry is handed
 * back with the result, so the view can match each response to the download that asked for it.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.net.mode.RecordListMode;
import com.renverix.mate.video.net.resultView.RecordDownloadView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class RecordDownloadPresenter extends BaseMvpPresenter<RecordDownloadView> {

    private final RecordListMode mode = new RecordListMode();


    /**
     * The entity is not sent; the lambda captures it and returns it alongside the data. Errors are
     * turned into text by UserUtils.toErrorMessage. There is no network check or loading callback.
     */
    public void getRecordList(Map<String, String> parms, DownloadEntity entity) {

        mode.getReordList3_5_1(UserUtils.getAuthorization(), parms, data -> {
            if ( getMvpView() != null){
                getMvpView().getRecordListSuccess3_5_1(data, entity);
            }
        }, error -> {
            if ( getMvpView() != null){
                getMvpView().getRecordListFailed(UserUtils.toErrorMessage(error));
            }
        });

    }
}
