/*
 * Drives a recordings screen: recording lists, device info and storage, local playback and
 * teardown, and cloud files and streams, all through one shared RecordListMode. Every callback is
 * forwarded to the RecordListView only while one is attached. getDeviceInfo, getDeviceSpace,
 * localVideoControl and getCloudFile show a network toast and stop when offline. getTearDownPlay
 * and getDeviceSpace switch request shape on UserUtils.isNewApiVersion. Three methods mark a start
 * in a shared PerceptionUtils and report the outcome after the response.
 */
package com.renverix.mate.video.net.presenter;

import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.mode.RecordListMode;
import com.renverix.mate.video.net.resultView.RecordListView;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class RecordListPresenter extends BaseMvpPresenter<RecordListView> {

    /**
     * Shared by getRecordList, getLocalRecordPlay and getCloudStream, so overlapping calls all
     * call markStart on this one object.
     */
    private PerceptionUtils perceptionUtils = new PerceptionUtils();
    private final RecordListMode mode = new RecordListMode();

    /**
     * Marks the start before sending, then calls getRecordListLoading. After the response it
     * reports operation type 4 with "1" on success or "0" on failure. The report is skipped when
     * the view is detached. There is no network check, so offline errors go to
     * getRecordListFailed.
     */
    public void getRecordList(Map<String, String> headers, Map<String, String> parms) {

        perceptionUtils.markStart();

        if ( getMvpView() != null){
            getMvpView().getRecordListLoading();
        }

        mode.getReordList3_5_1(headers, parms, data -> {

            if ( getMvpView() != null){
                getMvpView().getRecordListSuccess3_5_1(data);
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_4, "1");
                Log.e("PerceptionUtils", "==============================:recoder " , null);
            }

        }, error -> {

            if ( getMvpView() != null){
                getMvpView().getRecordListFailed(UserUtils.toErrorMessage(error));
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_4, "0");
            }

        });

    }



    /**
     * Reuses getRecordListLoading as its loading signal, so the view cannot tell this load from a
     * list load.
     */
    public void getDeviceInfo(Map<String, String> headers, String path) {

        if ( !NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if ( getMvpView() != null){
            getMvpView().getRecordListLoading();
        }

        mode.getDeviceInfo(headers, path, deviceInfo -> {
            if ( getMvpView() != null){
                getMvpView().getDeviceInfoSuccess(deviceInfo);
            }
        }, error -> {
            if ( getMvpView() != null){
                getMvpView().getDeviceInfoFail(UserUtils.toErrorMessage(error));
            }
        });

    }

    /**
     * Neither this method nor getLocalVideoInfo checks the network, shows loading or reports to
     * PerceptionUtils. Failures pass the raw throwable message rather than toErrorMessage text.
     */
    public void getLocalRecordList(Map<String, String> headers, Map<String, String> parms) {
        mode.getLocalRecordList(headers, parms, localVideoInfo -> {

            if ( getMvpView() != null){
                getMvpView().getLocalRecordListSuccess(localVideoInfo);
            }

        }, error -> {
            if ( getMvpView() != null){
                getMvpView().getLocalRecordListFail(error.getMessage());
            }
        });

    }


    public void getLocalVideoInfo(Map<String, String> headers, Map<String, String> parms) {
        mode.getLocalVideoInfo(headers, parms, videoInfo -> {
            if ( getMvpView() != null){
                getMvpView().getLocalVideoInfoSuccess(videoInfo);
            }
        }, error -> {
            if ( getMvpView() != null){
                getMvpView().getLocalVideoInfoFail(error.getMessage());
            }
        });

    }

    /**
     * Same reporting pattern as getRecordList but with operation type 3. getCloudStream also uses
     * type 3, so both kinds of playback are reported under one type.
     */
    public void getLocalRecordPlay(Map<String, String> headers, Map<String, String> parms) {

        perceptionUtils.markStart();

        mode.getLocalRecordPlay3_5_1(headers, parms, data -> {
            if ( getMvpView() != null){
                getMvpView().getLocalRecordPlaySuccess3_5_1(data);
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "1");
            }
        }, error -> {
            if ( getMvpView() != null){
                getMvpView().getLocalRecordPlayFail3_5_1(UserUtils.toErrorMessage(error));
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "0");
            }
        });

    }

    /**
     * Both branches send the UserUtils authorization. The new branch reports success without data
     * and formats errors with toErrorMessage. The old branch passes the teardown info and the raw
     * error message.
     */
    public void getTearDownPlay(Map<String, String> parms) {

        if (UserUtils.isNewApiVersion()) {
            mode.getTearDown3_5_1(UserUtils.getAuthorization(), parms, data -> {

                if ( getMvpView() != null){
                    getMvpView().getTearDownSuccess3_5_1();
                }

            }, error -> {
                if ( getMvpView() != null){
                    getMvpView().getTearDownFail3_5_1(UserUtils.toErrorMessage(error));
                }
            });
        } else {
            mode.getTearDown(UserUtils.getAuthorization(), parms, tearDownInfo -> {
                if ( getMvpView() != null){
                    getMvpView().getTearDownSuccess(tearDownInfo);
                }
            }, error -> {
                if ( getMvpView() != null){
                    getMvpView().getTearDownFail(error.getMessage());
                }
            });
        }

    }


    /**
     * Calls getDeviceSpaceLoading once, before the branch.
     */
    public void getDeviceSpace(String path, String imei) {

        if ( !NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if ( getMvpView() != null){
            getMvpView().getDeviceSpaceLoading();
        }

        // The new API addresses the device by path and ignores imei; the old API uses imei and
        // ignores path. Both branches report failure through getDeviceSpaceFailed with the raw
        // message.
        if (UserUtils.isNewApiVersion()) {

            mode.getDeviceSpace3_5_1(UserUtils.getAuthorization(), path, data -> {
                if ( getMvpView() != null){
                    getMvpView().getDeviceSpaceSuccess3_5_1(data);
                }
            }, error -> {
                if ( getMvpView() != null){
                    getMvpView().getDeviceSpaceFailed(error.getMessage());
                }
            });

        } else {

            mode.getDeviceSpace(UserUtils.getAuthorization(), imei, deviceSpace -> {
                if ( getMvpView() != null){
                    getMvpView().getDeviceSpaceSuccess(deviceSpace);
                }
            }, error -> {
                if ( getMvpView() != null){
                    getMvpView().getDeviceSpaceFailed(error.getMessage());
                }
            });
        }


    }

    public void localVideoControl(Map<String, String> parms) {

        if ( !NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        getMvpView();

        mode.localVideoControl(UserUtils.getAuthorization(), parms, baseBean -> getMvpView(), throwable -> getMvpView());

    }


    /**
     * Cloud file results also start with getRecordListLoading. Failure gives the throwable's raw
     * message.
     */
    public void getCloudFile(Map<String, String> headers, Map<String, String> parms) {

        if ( !NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }

        if ( getMvpView() != null){
            getMvpView().getRecordListLoading();
        }

        mode.getCloudFile( headers,parms, cloudFileBean -> {
            if ( getMvpView() != null){
                getMvpView().getCloudFileSuccess(cloudFileBean);
            }
        },throwable -> {
            if ( getMvpView() != null){
                getMvpView().getCloudFileFail(throwable.getMessage());
            }
        });



    }


    /**
     * Marks the start, then reports type 3 with "1" or "0". On failure the report is sent before
     * getCloudStreamFail, the reverse of the success order.
     */
    public void getCloudStream(Map<String, String> headers, Map<String, String> parms) {

        perceptionUtils.markStart();

        mode.getCloudStream( headers,parms,data -> {
            if ( getMvpView() != null){
                getMvpView().getCloudStreamtSuccess(data);
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "1");
            }
        }, error -> {
            if ( getMvpView() != null){
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_3, "0");
                getMvpView().getCloudStreamFail(error.getMessage());
            }
        });

    }


    public void interruptHttp() {
        mode.interruptHttp();
    }
}
