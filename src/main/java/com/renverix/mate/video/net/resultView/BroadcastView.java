/*
 * Callbacks for a talk session's apply, confirm and hang-up requests, plus a terminal info lookup,
 * start and stop hooks and file deletion. Apply, confirm and hang-up each have a plain success
 * that takes the whole bean and a 3_5_1 success that takes its inner DataBean, and both forms
 * share one failure callback.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.ljq.mvpframework.view.BaseMvpView;

public interface BroadcastView extends BaseMvpView {
    //申请对讲
    void broadcastApplySuccess(BroadcastApplyBean bean);
    //申请对讲(新协议)
    void broadcastApplySuccess3_5_1(BroadcastApplyBean.DataBean bean);
    void broadcastApplyFailed(String msg);

    //确认对讲
    void broadcastConfirmSuccess(BroadcastBaseBean bean);
    //确认对讲(新协议)
    void broadcastConfirmSuccess3_5_1( BroadcastBaseBean.DataBean o);
    void broadcastConfirmFailed(String msg);

    //挂断对讲
    void broadcastBreakSuccess(BroadcastBaseBean  bean);
    //挂断对讲(新协议)
    void broadcastBreakSuccess3_5_1( BroadcastBaseBean.DataBean o);
    void broadcastBreakFailed(String msg);

    void getTerminalInfoSuccess(TerminalInfo bean);
    void getTerminalInfoFailed(String msg);

    void startBroadcast();
    void stopBroadcast();
    /**
     * Success here gives back an int position rather than a bean.
     */
    void deleteFileSuccess(int position);
    void deleteFileFailed(String msg);
}
