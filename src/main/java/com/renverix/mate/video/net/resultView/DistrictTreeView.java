/*
 * Callbacks for browsing districts. It has a general loading hook, the district tree in two shapes
 * (GetDistricDeviceTreeBean and DistrictTree), the devices under one district, and the NVR and IPC
 * devices under one district.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.net.entity.DistrictTree;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.NvrDeviceListBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface DistrictTreeView extends BaseMvpView {
    void loading();
    void getDistrictloading();
    void getDistrictsSuccess(GetDistricDeviceTreeBean bean);
    void getDistrictsFailed( String msg);
    //区域树
    void getDistrictSuccess(DistrictTree bean);
    void getDistrictFailed( String msg);
    //单个区域下设备
    void getDeviceLoading();
    void getDeviceSuccess(DeviceListBean bean);
    void getDeviceFailed( String msg);
    //单个区域下NVR和IPC设备
    void getNvrDeviceLoading();
    void getNvrDeviceSuccess(NvrDeviceListBean bean);
    void getNvrDeviceFailed( String msg);
}
