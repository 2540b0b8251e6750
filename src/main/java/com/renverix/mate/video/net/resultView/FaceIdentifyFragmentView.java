/*
 * Start, success and failure callbacks for loading face images, which are delivered as a
 * FaceIdentifyBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface FaceIdentifyFragmentView extends BaseMvpView {
    void startRequest();
    void getFaceImageSuccess(FaceIdentifyBean bean);
    void getFaceImageFailed(String msg);
}
