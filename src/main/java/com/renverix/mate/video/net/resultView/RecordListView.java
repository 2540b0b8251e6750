/*
 * Callbacks for device records: record lists, cloud files and streams, device info and storage
 * space, local record lists and playback, teardown and local video info. Each request has a
 * success and failure pair. Several also have a 3_5_1 success that takes an inner DataBean, a list
 * or nothing instead of the whole bean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.CloudFileBean;
import com.renverix.mate.video.net.entity.CloudStreamBean;
import com.renverix.mate.video.net.entity.DeviceInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.LocalRecordPlay;
import com.renverix.mate.video.net.entity.LocalVideoInfo;
import com.renverix.mate.video.net.entity.RecordList3;
import com.renverix.mate.video.net.entity.TearDownInfo;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.List;

public interface RecordListView extends BaseMvpView {
    void getRecordListLoading();
    /**
     * The plain and 3_5_1 successes both take RecordList3 and share getRecordListFailed.
     */
    void getRecordListSuccess(RecordList3 recordList);
    void getRecordListFailed(String msg);
    void getRecordListSuccess3_5_1(RecordList3 bean);

    void getCloudFileSuccess(CloudFileBean cloudFileBean);
    void getCloudFileFail(String msg);

    void getCloudStreamtSuccess(CloudStreamBean cloudStreamBean);
    void getCloudStreamFail(String msg);

    void getDeviceInfoSuccess(DeviceInfo deviceInfo);
    void getDeviceInfoFail(String msg);

    void getDeviceSpaceSuccess(DeviceSpace deviceSpace);
    void getDeviceSpaceLoading();
    void getDeviceSpaceFailed(String msg);

    /**
     * This 3_5_1 form receives a list of DeviceSpaceBean and shares getDeviceSpaceFailed with the
     * plain form.
     */
    void getDeviceSpaceSuccess3_5_1( List<DeviceSpaceBean> deviceSpacebean);

    void getLocalRecordListSuccess(RecordList3 recordList);
    void getLocalRecordListFail(String msg);

    void getLocalRecordPlaySuccess(LocalRecordPlay localRecordPlay);
    void getLocalRecordPlayFail(String msg);

    void getLocalRecordPlaySuccess3_5_1( LocalRecordPlay.DataBean recordInfoBean);
    void getLocalRecordPlayFail3_5_1(String msg);

    void getTearDownSuccess(TearDownInfo tearDownInfo);
    void getTearDownFail(String msg);

    /**
     * Carries no data; only completion is reported.
     */
    void getTearDownSuccess3_5_1();
    void getTearDownFail3_5_1(String msg);

    void getLocalVideoInfoSuccess(LocalVideoInfo localVideoInfo);
    void getLocalVideoInfoFail(String msg);

}
