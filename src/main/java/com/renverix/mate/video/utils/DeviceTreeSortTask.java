/*
 * Flattens one level of a device tree off the main thread: sorted copies of the district, NVR and
 * IPC node lists are appended, in that order, to one mixed list, and onPostExecute hands that list
 * to the listener on the main thread. Only the first tree given to execute is read, and a null
 * node list adds nothing.
 */
package com.renverix.mate.video.utils;

import android.os.AsyncTask;

import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 后台把设备树一层展开为列表：区域、录像机、摄像机依次排列，各自按名称拼音排序
 */
public class DeviceTreeSortTask extends AsyncTask<GetDistricDeviceTreeBean.DataBean, Void, List<Object>> {
    /**
     * May be null, in which case onPostExecute drops the result.
     */
    private final SortResultListener listener;

    public DeviceTreeSortTask(SortResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Object> doInBackground(GetDistricDeviceTreeBean.DataBean... trees) {
        List<Object> flat = new ArrayList<>();
        GetDistricDeviceTreeBean.DataBean tree = trees[0];
        if (tree.getDistrictNode() != null) {
            // Sorting a copy leaves the order of the tree's own list unchanged.
            List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districts = new ArrayList<>(tree.getDistrictNode());
            Collections.sort(districts, byPinyin(GetDistricDeviceTreeBean.DataBean.DistrictNodeBean::getDistrictName));
            flat.addAll(districts);
        }
        if (tree.getNvrNodes() != null) {
            List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrs = new ArrayList<>(tree.getNvrNodes());
            Collections.sort(nvrs, byPinyin(GetDistricDeviceTreeBean.DataBean.NvrNodesBean::getDeviceName));
            flat.addAll(nvrs);
        }
        if (tree.getIpcNodes() != null) {
            List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcs = new ArrayList<>(tree.getIpcNodes());
            Collections.sort(ipcs, byPinyin(GetDistricDeviceTreeBean.DataBean.IpcNodesBean::getDeviceName));
            flat.addAll(ipcs);
        }
        return flat;
    }

    private static <T> Comparator<T> byPinyin(java.util.function.Function<T, String> name) {
        // Lowercasing the pinyin makes the order ignore case, and Collections.sort is stable, so
        // equal keys keep their list order. A null name becomes the text "null" before conversion.
        return Comparator.comparing(item -> PinyinUtils.toPinyin(String.valueOf(name.apply(item))).toLowerCase());
    }

    @Override
    protected void onPostExecute(List<Object> result) {
        // Runs on the main thread after doInBackground returns.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public interface SortResultListener {
        void onResult(List<Object> flatList);
    }
}
