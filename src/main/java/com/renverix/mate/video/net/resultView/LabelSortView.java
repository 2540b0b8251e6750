/*
 * Callbacks for label and sort management: fetch, add, edit and delete, plus fetching IPC devices
 * by label. All five operations share one failure callback.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.DeviceIpcResultBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface LabelSortView extends BaseMvpView {
    void requestFailed(String msg);

    /**
     * Besides the bean, this success also passes an int argument.
     */
    void getLabelOrSortSuccess(DeviceIpcLabelInfoResultBean baseBean, int i);

    void addLabelOrSortSuccess(BaseBean baseBean);

    void editLabelOrSortSuccess(BaseBean baseBean);

    void deleteLabelOrSortSuccess(BaseBean baseBean);

    void getIPCByLabelSuccess(DeviceIpcResultBean deviceIpcBeanResultBean);
}
