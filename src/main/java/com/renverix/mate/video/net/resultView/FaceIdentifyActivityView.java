/*
 * Callbacks for a face recognition screen with three separate requests: detection counts, face
 * service status and the library list. Detection and the library list each have a start hook,
 * while the service status request does not.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.FaceDetectCountBean;
import com.renverix.mate.video.net.entity.LibraryTypeBean;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface FaceIdentifyActivityView extends BaseMvpView {
    void startRequestFaceDetect();
    void getFaceDetectSuccess(FaceDetectCountBean bean);
    void getFaceDetectFailed(String msg);

    //查询人脸服务状态
    void getServerCountSuccess(ServiceCountBean serviceCountBean);
    void getServerCountFailed(String msg);

    void startRequestLibraryList();
    void requestLibraryListSuccess(LibraryTypeBean libraryTypeBean);
    void requestLibraryListFailed(String msg);
}
