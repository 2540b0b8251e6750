/*
 * Builds request maps for category and label management and for device lookup by label, and hands
 * each map to LabelSortModel with a success lambda and the shared onFailed. Results reach the view
 * only while one is attached. Nothing is kept between requests; each call stands alone.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.LabelSortModel;
import com.renverix.mate.video.net.resultView.LabelSortView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 标签与分类: labelType "0" is a category (parentId "0"), "1" a label under a category; deviceIds
 * is a comma-separated list of the devices a label holds.
 */
public class LabelSortPresenter extends BaseMvpPresenter<LabelSortView> {
    /**
     * One model per presenter; every request in this class goes through it.
     */
    private final LabelSortModel mode = new LabelSortModel();

    /**
     * Lists the categories; a page and size of 0 ask for all of them.
     */
    public void getSortOrLabel(int current, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("labelType", "0");
        map.put("parentId", "0");
        map.put("useType", "1");
        // Both values must be positive to page. For example, (2, 20) sends current=2 and size=20,
        // while (1, 0) sends neither and asks for every category.
        if (current > 0 && size > 0) {
            map.put("current", String.valueOf(current));
            map.put("size", String.valueOf(size));
        }
        mode.getSortOrLabel(map, bean -> {
            if (getMvpView() != null) {
                // Always passes 0 as the second argument of getLabelOrSortSuccess.
                getMvpView().getLabelOrSortSuccess(bean, 0);
            }
        }, this::onFailed);
    }

    /**
     * Values go into the map exactly as given, with no checks here; success is reported through
     * addLabelOrSortSuccess.
     */
    public void addSortOrLabel(String labelType, String parentId, String labelName, String deviceIds) {
        Map<String, String> map = new HashMap<>();
        map.put("labelType", labelType);
        map.put("parentId", parentId);
        map.put("labelName", labelName);
        map.put("deviceIds", deviceIds);
        mode.addSortOrLabel(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().addLabelOrSortSuccess(bean);
            }
        }, this::onFailed);
    }

    /**
     * Takes the same fields as addSortOrLabel plus id, which names the entry to change.
     */
    public void editSortOrLabel(String labelType, String parentId, String labelName, String id, String deviceIds) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("labelType", labelType);
        map.put("parentId", parentId);
        map.put("labelName", labelName);
        map.put("deviceIds", deviceIds);
        mode.editSortOrLabel(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().editLabelOrSortSuccess(bean);
            }
        }, this::onFailed);
    }

    public void deleteSortOrLabel(String id) {
        // The map holds Object values because ids is a list. A single id is wrapped as a
        // one-element list, so "12" goes out as ["12"].
        Map<String, Object> map = new HashMap<>();
        map.put("ids", Collections.singletonList(id));
        mode.deleteSortOrLabel(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().deleteLabelOrSortSuccess(bean);
            }
        }, this::onFailed);
    }

    /**
     * The devices held by a label, optionally narrowed by name and online state ("" for all).
     */
    public void getIPCByLabel(String labelId, String deviceName, String isOnline) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceLabelString", labelId);
        map.put("deviceName", deviceName);
        map.put("isOnline", isOnline);
        map.put("useType", "1");
        map.put("current", "1");
        // Asks for one page of up to 1000 devices, so a label holding more returns only the first
        // 1000.
        map.put("size", "1000");
        mode.getIPCByLabel(map, bean -> {
            if (getMvpView() != null) {
                getMvpView().getIPCByLabelSuccess(bean);
            }
        }, this::onFailed);
    }

    /**
     * Shared failure path for every request: the throwable becomes a message through
     * UserUtils.toErrorMessage and goes to requestFailed.
     */
    private void onFailed(Throwable throwable) {
        if (getMvpView() != null) {
            getMvpView().requestFailed(UserUtils.toErrorMessage(throwable));
        }
    }
}
