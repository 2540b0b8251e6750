/*
 * Declares the callbacks a stream view implements to receive the results of service detail, stream
 * URL, AI total, IPC info, device space, terminal, talk and broadcast requests. Many request kinds
 * pair a loading or start callback with a success and a failure callback, and every failure
 * carries only a message string. Success callbacks suffixed 3_5_1 receive a nested DataBean or a
 * list of beans rather than a whole response bean.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.BaseEntity;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcInfo;
import com.renverix.mate.video.net.entity.DeviceSpace;
import com.renverix.mate.video.net.entity.DeviceSpaceBean;
import com.renverix.mate.video.net.entity.ServiceDeviceDetailBean;
import com.renverix.mate.video.net.entity.StreamUrlBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.List;

public interface StreamUrlView extends BaseMvpView {
    void startRequestService();
    void requestServiceSuccess(ServiceDeviceDetailBean serviceDeviceDetailBean);
    void requestServiceFailed(String errorMsg);

    void startRequest();
    /**
     * The pos argument travels with per-position results and failures, here and in the stream URL
     * and IPC info callbacks, so an implementer can tell which entry a reply is for.
     */
    void requestSuccess(StreamUrlBean streamUrlBean, int pos);
    void requestFailed(String errorMsg);
    /**
     * With pos the failure belongs to one entry; the overload above reports a failure tied to no
     * position.
     */
    void requestFailed(String errorMsg, int pos);

    void loading();

    /**
     * Overloads are resolved at compile time by argument type, so a BaseBean result reaches this
     * method and a StreamUrlBean with pos reaches the one above.
     */
    void requestSuccess(BaseBean baseBean);
    /**
     * The AI total arrives wrapped in a BaseEntity with an Integer payload.
     */
    void requestTotalAINumSuccess(BaseEntity<Integer> baseEntity);
    void requestTotalAINumFailed(String errorMsg);

    void getStreamUrlSuccess3_5_1(StreamUrlBean.DataBean dataBean, int pos);
    void getStreamUrlFailed3_5_1(String errorMsg, int pos);

    void getIpcInfoSuccess(DeviceIpcInfo deviceIpcInfo, int pos);
    void getIpcInfoFailed(String errorMsg, int pos);
    void ipcInfoLoading();

    void getDeviceSpaceSuccess3_5_1(List<DeviceSpaceBean> spaceBeanList);
    void getDeviceSpaceSuccess(DeviceSpace deviceSpace);
    void getDeviceSpaceFailed(String errorMsg);
    void getDeviceSpaceLoading();

    void getTerminalInfoSuccess(TerminalInfo info);
    void getTerminalInfoFailed(String errorMsg);

    void startTalkLoading();
    void startTalkSuccess(BaseBean baseBean);
    void startTalkFailed(String errorMsg);

    /**
     * The stop-talk callbacks carry no payload, unlike the start-talk ones.
     */
    void stopTalkLoading();
    void stopTalkSuccess();
    void stopTalkFailed();

    /**
     * This is the only loading callback declared for the confirm, apply and break groups below.
     */
    void startBroadcastLoading();

    void broadcastConfirmSuccess(BroadcastBaseBean baseBean);
    void broadcastConfirmSuccess3_5_1(BroadcastBaseBean.DataBean dataBean);
    void broadcastConfirmFailed(String errorMsg);

    void broadcastApplySuccess(BroadcastApplyBean baseBean);
    void broadcastApplySuccess3_5_1(BroadcastApplyBean.DataBean dataBean);
    void broadcastApplyFailed(String errorMsg);

    void broadcastBreakSuccess(BroadcastBaseBean baseBean);
    void broadcastBreakSuccess3_5_1(BroadcastBaseBean.DataBean dataBean);
    void broadcastBreakFailed(String errorMsg);

}
