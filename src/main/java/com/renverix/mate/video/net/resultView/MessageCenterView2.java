/*
 * Callbacks for car, face and structured recognition images, device alerts and marking. Each image
 * and alert request has a success and a failure callback, and marking reports success or error
 * with no data.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.CarIdentifyBean;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.renverix.mate.video.utils.ToastUtils2;
import com.ljq.mvpframework.view.BaseMvpView;

public interface MessageCenterView2 extends BaseMvpView {

    void getCarImageSuccess(CarIdentifyBean bean);
    void getCarImageFailed( String msg);

    void getFaceImageSuccess(FaceIdentifyBean bean);
    void getFaceImageFailed( String msg);

    void getStructImageSuccess(StructIdentityBean bean);
    void getStructImageFailed( String msg);

    void getDeviceAlertSuccess(WarnInfoBean bean);
    /**
     * The default shows the message as a toast through ToastUtils2, so implementers need not
     * override it. None of the other failure callbacks has a default.
     */
    default void getDeviceAlertFailed(String msg) {
        ToastUtils2.showText(msg);
    }

    void onMarkError();
    void onMarkSuccess();

}
