/*
 * Coordinates a broadcast session with the server through BroadcastRepository: it fetches terminal
 * info, applies for a broadcast, confirms it to a set of target devices, and stops it. Results
 * reach a single registered BroadcastCallback. For the apply, send and stop steps they are also
 * published as a BroadcastUpdateBean on EventBus, whose type encodes the outcome: 3 apply ok, 2
 * apply failed, 5 send ok, 6 send failed, 8 stop ok, 9 stop failed. The confirm and stop steps
 * choose between a legacy endpoint and a 3.5.1 endpoint with UserUtils.isNewVersion. Stopping also
 * shows a loading popup on the top activity and resets the IS_BROADCAST preference.
 */
package com.renverix.mate.video.utils;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.BroadcastApplyBean;
import com.renverix.mate.video.net.entity.BroadcastBaseBean;
import com.renverix.mate.video.net.entity.BroadcastUpdateBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.ljq.mvpframework.ActivityCollector;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a process-wide singleton, so the listener and loading popup below are shared by every
 * screen that calls getInstance.
 */
public class BroadcastController {
    public static BroadcastController instance;
    /**
     * Only one callback is held, and setListener replaces any earlier one. With a null listener
     * each handler skips the callback step, but any EventBus event it posts is still sent.
     */
    public BroadcastCallback listener;
    public BroadcastRepository repository = new BroadcastRepository();
    /**
     * Created by stopBroadcast and dismissed by whichever stop handler runs. It stays null if no
     * activity was on top when stopping began.
     */
    private LoadingPopupView loadingPopup;

    public static BroadcastController getInstance() {
        if (instance == null) {
            instance = new BroadcastController();
        }
        return instance;
    }

    public void setListener(BroadcastCallback listener) {
        this.listener = listener;
    }

    /**
     * Posted sticky, so a subscriber that registers later still receives it. EventBus keeps only
     * the latest sticky event per class, so each apply or send update replaces the one retained
     * before it.
     */
    private void postUpdate(int type, String message, BroadcastApplyBean bean, BroadcastBaseBean bean2,
                            BroadcastApplyBean.DataBean dataBean, BroadcastBaseBean.DataBean dataBean2) {
        BroadcastUpdateBean updateBean = new BroadcastUpdateBean(type,bean,bean2,dataBean,dataBean2, message);
        EventBus.getDefault().postSticky(updateBean);
    }

    /**
     * Terminal results go only to the listener; no EventBus event is posted for them.
     */
    public void loadTerminalInfo() {
        repository.getTerminal(terminalInfo -> onTerminalInfo(terminalInfo), throwable -> onTerminalError(throwable));
    }

    private void onTerminalInfo(TerminalInfo bean) throws Exception {
        if (listener != null) {
            // A response code of 0 counts as success and passes its data on. Any other code
            // reports the server's msg through onTerminalError.
            if (bean.getCode() == 0) {
                listener.onTerminalInfo(bean.getData());
            } else {
                listener.onTerminalError(bean.getMsg());
            }
        }
    }

    private void onTerminalError(Throwable throwable) throws Exception {
        if (listener != null) {
            listener.onTerminalError(UserUtils.getErrorMessage(throwable));
        }
    }

    public void startBroadcast(String deviceNum) {
        String url = AppConfig.getIpAddress();
        String ip = url.replace("http://", "").replace("https://", "").split(":")[0];
        Map<String, String> paramMap = new HashMap<>();
        // The same device number fills both sourceNum and sourceId, and network is always sent as
        // 2.
        paramMap.put("sourceNum", deviceNum);
        paramMap.put("sourceId", deviceNum);
        paramMap.put("network", "2");
        paramMap.put("requestIp", ip);
        repository.applyBroadcast(paramMap, broadcastApplyBean -> onApplySuccess(broadcastApplyBean),
                throwable -> onApplyError(throwable));
    }

    private void onApplySuccess(BroadcastApplyBean.DataBean bean) throws Exception {
        // The sticky type-3 event is posted before the listener is called, so subscribers see it
        // even when no listener is set.
        postUpdate(3, "", null, null, bean,null);
        if (listener != null) {
            listener.onApplySuccess(bean);
        }
    }

    private void onApplyError(Throwable throwable) throws Exception {
        String message = UserUtils.getErrorMessage(throwable);
        postUpdate(2, message, null, null, null,null);
        if (listener != null) {
            listener.onApplyError(message);
        }
    }

    public void sendBroadcastToDevices(String deviceNum, ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodesBeans, String streamUuid) {
        // Builds the targets in two shapes from the same nodes. For device numbers A and B,
        // targetId becomes the string A,B for the legacy form request, and targetNums becomes the
        // list [A, B] for the JSON request.
        StringBuffer targetId = new StringBuffer();
        List<String> targetNums = new ArrayList<>();
        if (ipcNodesBeans.size() != 0) {
            for (int i = 0; i < ipcNodesBeans.size(); i++) {
                String equipNum = ipcNodesBeans.get(i).getDeviceNum();
                targetNums.add(equipNum);
                if (targetId.length() > 0) {
                    targetId.append(",");
                }
                targetId.append(equipNum);
            }
        }
        // Legacy servers take form fields named sourceId, targetId and serialNum. Servers at 3.5.1
        // and later take a JSON body with sourceNum, targetNums and streamUuid.
        if (!UserUtils.isNewVersion()) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("sourceId", deviceNum);
            paramMap.put("targetId", targetId.toString());
            paramMap.put("serialNum", streamUuid);
            repository.confirmBroadcast(paramMap, broadcastBaseBean -> onSendSuccess(broadcastBaseBean),
                    throwable -> onSendError(throwable));
        }else {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("sourceNum", deviceNum);
            objectMap.put("targetNums", targetNums);
            objectMap.put("streamUuid", streamUuid);
            repository.confirmBroadcastV351(HttpClientUtils.toJsonRequestBody(objectMap),
                    dataBean ->onSendDataSuccess(dataBean),
                    throwable -> onSendDataError(throwable));
        }
    }

    private void onSendSuccess(BroadcastBaseBean bean) throws Exception {
        // Legacy success is stored in the bean2 slot of the type-5 event, whereas the 3.5.1 path
        // fills dataBean2, so subscribers reading type 5 need to look at both slots.
        postUpdate(5, "", null, bean, null,null);
        if (listener != null) {
            listener.onSendSuccess(bean);
        }
    }

    private void onSendError(Throwable throwable) throws Exception {
        // Legacy send failures reach only EventBus subscribers, as a type-6 event; the callback
        // interface has no method for this case.
        postUpdate(6, UserUtils.getErrorMessage(throwable), null, null, null,null);
    }

    private void onSendDataSuccess(BroadcastBaseBean.DataBean dataBean) throws Exception {
        postUpdate(5, "", null, null, null,dataBean);
        if (listener != null) {
            listener.onSendDataSuccess(dataBean);
        }
    }

    private void onSendDataError(Throwable throwable) throws Exception {
        String message = UserUtils.getErrorMessage(throwable);
        postUpdate(6, message, null, null, null,null);
        if (listener != null) {
            listener.onSendDataError(message);
        }
    }

    // 停止广播
    public void stopBroadcast(Map<String, String> paramMap) {
        // The popup is shown only when an activity is on top, and the reference is kept so the
        // result handler can dismiss it.
        Activity activity = ActivityCollector.getTop();
        if (activity != null) {
            loadingPopup = new com.lxj.xpopup.XPopup.Builder(activity).asLoading();
            loadingPopup.show();
        }
        if (UserUtils.isNewVersion()) {
            repository.breakBroadcastV351(paramMap, broadcastBaseBean -> onStopDataSuccess(broadcastBaseBean),
                    throwable -> onStopDataError(throwable));
        }else {
            repository.breakBroadcast(paramMap, broadcastBaseBean -> onStopSuccess(broadcastBaseBean),
                    throwable -> onStopError(throwable));
        }
    }

    private void onStopDataSuccess(BroadcastBaseBean.DataBean dataBean) throws Exception {
        // Every stop outcome clears the IS_BROADCAST flag, whether the server call succeeded or
        // failed.
        SPUtils.getInstance().put("IS_BROADCAST",false);
        BroadcastUpdateBean updateBean = new BroadcastUpdateBean();
        updateBean.setType(8);
        updateBean.setDataBean2(dataBean);
        // Stop events use plain post rather than postSticky. They reach only current subscribers
        // and do not replace the retained apply or send event.
        EventBus.getDefault().post(updateBean);
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        if (listener != null) {
            listener.onStopDataSuccess(dataBean);
        }
    }

    private void onStopDataError(Throwable throwable) throws Exception {
        // 停掉loading框
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        SPUtils.getInstance().put("IS_BROADCAST",false);
        BroadcastUpdateBean updateBean = new BroadcastUpdateBean();
        updateBean.setType(9);
        // 获取错误
        String message = UserUtils.getErrorMessage(throwable);
        updateBean.setMessage(message);
        EventBus.getDefault().post(updateBean);
        if (listener != null) {
            // Both stop paths report failure through the same onStopError callback.
            listener.onStopError(message);
        }
    }

    private void onStopSuccess(BroadcastBaseBean bean) throws Exception {
        // 停掉loading框
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        SPUtils.getInstance().put("IS_BROADCAST",false);
        BroadcastUpdateBean updateBean = new BroadcastUpdateBean();
        updateBean.setType(8);
        // The legacy stop result goes into the broadcastBaseBean slot, while the 3.5.1 handler
        // sets dataBean2 on the same type-8 event.
        updateBean.setBroadcastBaseBean(bean);
        EventBus.getDefault().post(updateBean);
        if (listener != null) {
            listener.onStopSuccess(bean);
        }
    }

    private void onStopError(Throwable throwable) throws Exception {
        // 停掉loading框
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        SPUtils.getInstance().put("IS_BROADCAST",false);
        BroadcastUpdateBean updateBean = new BroadcastUpdateBean();
        updateBean.setType(9);
        // 获取错误
        String message = UserUtils.getErrorMessage(throwable);
        updateBean.setMessage(message);
        EventBus.getDefault().post(updateBean);
        if (listener != null) {
            listener.onStopError(message);
        }
    }

    /**
     * Its methods are called from the repository's result consumers, which run on the Android main
     * thread.
     */
    public interface BroadcastCallback {
        void onTerminalInfo(TerminalInfo.DataBean bean);

        void onTerminalError(String message);

        void onApplySuccess(BroadcastApplyBean.DataBean bean);

        void onApplyError(String message);

        void onSendSuccess(BroadcastBaseBean bean);

        void onSendDataSuccess(BroadcastBaseBean.DataBean dataBean);

        void onSendDataError(String message);

        void onStopDataSuccess(BroadcastBaseBean.DataBean dataBean);

        void onStopSuccess(BroadcastBaseBean bean);

        void onStopError(String message);
    }
}
