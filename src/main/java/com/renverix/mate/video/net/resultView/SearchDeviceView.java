/*
 * Callbacks for device search: a searching hook, success or failure, and the loading of search
 * history as NamedEntity items.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.db.NamedEntity;
import com.renverix.mate.video.net.entity.SearchList;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.List;

public interface SearchDeviceView extends BaseMvpView {
    void searching();
    void searchSuccess(SearchList searchListBeanResult);
    void searchFailed(String msg);
    void onHistoryLoad(List<NamedEntity> list);
}
