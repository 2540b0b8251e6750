/*
 * Callbacks for cloud records: one loading hook, then a success or failure for the cloud file list
 * and another such pair for the cloud stream.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface CasCadeView extends BaseMvpView {
    void getRecordListLoading();
    void getCloudFileSuccess(CloudFileBean cloudFileBean);
    void getCloudFileFail(String msg);

    void getCloudStreamtSuccess(CloudStreamBean cloudStreamBean);
    void getCloudStreamFail(String msg);
}
