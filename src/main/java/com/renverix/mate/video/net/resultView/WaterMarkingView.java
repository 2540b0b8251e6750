/*
 * Declares callbacks for setting and querying an ISUP configuration. startRequest takes a type
 * string, and a successful query returns a WaterMarkSetInfo.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WaterMarkSetInfo;
import com.ljq.mvpframework.view.BaseMvpView;

public interface WaterMarkingView extends BaseMvpView {
    void startRequest(String type);
    void setISUPConfigSuccess(BaseBean baseBean);
    void setISUPConfigFail(String errorMsg);
    void queryISUPSetSuccess(WaterMarkSetInfo waterMarkSetInfo);
    void queryISUPSetFail(String errorMsg);


}
