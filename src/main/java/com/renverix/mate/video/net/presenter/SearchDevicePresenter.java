/*
 * Searches devices remotely and keeps a local search history in the SearchDao table through the
 * App's DAO session. Remote results reach the SearchDeviceView through searchSuccess or
 * searchFailed from either searchDeviceRequest or getIPCByLabel. History changes are written
 * straight to the database, and cleanHistories re-reads the list to refresh the view. addHistories
 * removes duplicates and keeps at most 20 rows.
 */
package com.renverix.mate.video.net.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.db.gen.SearchDao;
import com.renverix.mate.video.db.NamedEntity;
import com.renverix.mate.video.net.mode.SearchDeviceMode;
import com.renverix.mate.video.net.resultView.SearchDeviceView;
import com.renverix.mate.video.utils.PerceptionUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDevicePresenter extends BaseMvpPresenter<SearchDeviceView> {

    private PerceptionUtils perceptionUtils = new PerceptionUtils();
    private final SearchDeviceMode mode = new SearchDeviceMode();

    /**
     * Checks the network, calls searching(), then marks the PerceptionUtils start. Type 6 is
     * reported with "1" or "0" only if the view is still attached when the response arrives.
     */
    public void searchDeviceRequest(Map<String, String> headers, Map<String, String> parms) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().searching();
        }
        perceptionUtils.markStart();

        mode.searchRequest(headers, parms, bean -> {
            if (getMvpView() != null) {
                getMvpView().searchSuccess(bean);
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_6, "1");
            }

        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().searchFailed(throwable.getMessage());
                perceptionUtils.reportAppOperation(PerceptionUtils.OPERATION_TYPE_6, "0");
            }
        });
    }


    /**
     * The database query runs even when no view is attached; only the delivery is skipped.
     */
    public void listSearchHistories() {

        List<NamedEntity> players = getSearches();

        if ( getMvpView() != null ) {
            getMvpView().onHistoryLoad(players);
        }

    }

    private List<NamedEntity> getSearches() {
        return App.getInstance().getDaoSession().getSearchDao().queryBuilder().list();
    }

    /**
     * Deletes every history row, then reloads, so the view receives an empty list.
     */
    public void cleanHistories() {
        App.getInstance().getDaoSession().getSearchDao().deleteAll();

        listSearchHistories();
    }


    /**
     * Blank or whitespace-only input is ignored, but the value stored and compared is untrimmed,
     * so " cam" and "cam" become separate entries. A null player throws on trim.
     */
    public void addHistories(String player) {

        if( TextUtils.isEmpty(player.trim())){
            return;
        }

        SearchDao searchDao = App.getInstance().getDaoSession().getSearchDao();

        // 先删除重复的选项
        searchDao.queryBuilder().where(SearchDao.Properties.deviceName.eq(player)).buildDelete().executeDeleteWithoutDetachingEntities();


        // 判断是否到达了20个元素
        List<NamedEntity> players = getSearches();
        // Removes one row at most, the first one the unordered query returns. With 20 rows stored
        // this leaves 19, and the insert below brings it back to 20.
        if ( players.size() >= 20 ) {
            NamedEntity entity = players.get(0);
            searchDao.delete(entity);
        }



        NamedEntity history = new NamedEntity(player);
        searchDao.insert(history);

    }


    /**
     * All arguments go out as strings. useType is fixed at "1" and size at "10". There is no
     * network check. Results share searchSuccess/searchFailed with searchDeviceRequest, so the
     * view cannot tell which call answered.
     */
    public void getIPCByLabel(String deviceLabelString, String deviceName, String isOnline, String current) {


        Map<String, String> params = new HashMap<>();
        params.put("deviceLabelString", deviceLabelString);
        params.put("deviceName", deviceName);
        params.put("useType", "1");
        params.put("isOnline", isOnline);
        params.put("current", current);
        params.put("size", "10");


        mode.getIPCByLabel(params, data -> {
            if (getMvpView() != null) {
                getMvpView().searchSuccess(data);
            }
        },throwable -> {
            if (getMvpView() != null) {
                getMvpView().searchFailed(UserUtils.toErrorMessage(throwable));
            }
        });

    }

    public void interruptHttp() {
        mode.interruptHttp();
    }
}
