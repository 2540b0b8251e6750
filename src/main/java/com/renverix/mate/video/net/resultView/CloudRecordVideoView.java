/*
 * Callbacks for a device browser that loads the district tree, IPC and NVR info pages and district
 * info pages, and edits devices. Each lookup has a loading hook, a success that carries its bean
 * and a failure that carries a message. The update pair has no loading hook.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface CloudRecordVideoView extends BaseMvpView {
    //获取区域信息
    void getDistrictloading();
    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);
    void getDistrictsFailed( String msg);

    /**
     * This group and the districtIpc group both deliver an IpcInfoMoreBean, so only the method
     * that is called tells the two results apart.
     */
    void dvrNvrIpcInfoLoading();
    void dvrNvrIpcInfoSuccess( IpcInfoMoreBean ipcInfoMoreBean);
    void dvrNvrIpcInfoFailed( String msg);

    void districtIpcInfoLoading();
    void districtIpcInfoSuccess( IpcInfoMoreBean ipcInfoMoreBean);
    void districtIpcInfoFailed( String msg);

    void districtdeviceNvrPageLoading();
    void districtdeviceNvrPageSuccess( NvrInfoBean nvrInfoBean);
    void districtdeviceNvrPageFailed( String msg);

    void districtinfoPageLoading();
    void districtinfoPageSuccess( DistrictinfoBean districtinfoBean);
    void districtinfoPageFailed( String msg);

    //修改设备名字和拍摄属性
    void updateSuccess(BaseBean baseBean);
    void updateFailed( String msg);

}
