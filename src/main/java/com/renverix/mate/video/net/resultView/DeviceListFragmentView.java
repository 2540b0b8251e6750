/*
 * Callbacks for the device list screen: device search, district code lookups, the district tree,
 * IPC and NVR pages, district info pages and device edits. It repeats the callback groups of
 * CloudRecordVideoView with the same names and beans, and adds search and the two district code
 * results.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.IpcInfoMoreBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.SearchList2;
import com.renverix.mate.video.net.entity.SysDistrictInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface DeviceListFragmentView extends BaseMvpView {
    void searching();
    void searchSuccess(SearchList2 searchListBeanResult);
    void searchFailed(String msg);

    /**
     * This is the only general failure callback. The two district code successes below have no
     * failure method of their own.
     */
    void requestFailed(String msg);

    /**
     * Receives the root code inside a generic BaseBean rather than a typed bean.
     */
    void getRootSysDistrictCodeSucc( BaseBean baseBean);

    void getListAndCountByParentCodeSucc( SysDistrictInfoBean sysDistrictInfoBeanResultBean);

    //获取区域信息
    void getDistrictloading();
    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);
    void getDistrictsFailed( String msg);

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
