/*
 * Callbacks for a paged message list: loading and error for the first page, then further pages,
 * and the result of marking. For further pages, an empty result and an error are separate signals.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.List;

public interface MessageCenterView extends BaseMvpView {
    void showLoading();

    void onError();

    void onMessageInfoLoad(List<WarnInfoBean.DataBean.RecordsBean> records);

    void onMoreLoadError();

    void onMoreLoadEmpty();

    void onMoreMessageInfoLoad(List<WarnInfoBean.DataBean.RecordsBean> records);

    void onMarkError();

    void onMarkSuccess();
}
