/*
 * Callbacks for fetching record lists for a download. Both success forms hand back the
 * DownloadEntity along with the list, and one failure callback serves both.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.db.DownloadEntity;
import com.renverix.mate.video.net.entity.RecordList;
import com.renverix.mate.video.net.entity.RecordList3;
import com.ljq.mvpframework.view.BaseMvpView;

public interface RecordDownloadView extends BaseMvpView {
    void getRecordListSuccess(RecordList recordList,
                                  DownloadEntity downloadEntity);
    void getRecordListFailed(String msg);
    void getRecordListSuccess3_5_1(RecordList3 bean,DownloadEntity downloadEntity);
}
