/*
 * One start hook and two success and failure pairs: smart IPC info as an IpcInfoMoreBean and smart
 * node info as a DistrictinfoBean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface SmartDeviceView extends BaseMvpView {
    void startRequest();
    void getSmartIPCSuccess(IpcInfoMoreBean baseBean);
    void getSmartIPCFailed(String msg);

    void getSmartNodeSuccess(DistrictinfoBean baseBean);
    void getSmartNodeFailed( String msg);
}
