/*
 * Reads and writes watermark terminal settings for an attached WaterMarkingView through a
 * WaterMarkingMode. Both requests return after a toast when offline. Otherwise they show a
 * progress message through startRequest, send the map as a JSON body with headers from UserUtils,
 * and pass the result or the raw error message to the view if it is still attached.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WaterMarkSetInfo;
import com.renverix.mate.video.net.mode.WaterMarkingMode;
import com.renverix.mate.video.net.resultView.WaterMarkingView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

/**
 * 水印设置
 *
 */
public class WaterMarkingPresenter extends BaseMvpPresenter<WaterMarkingView> {

    private final WaterMarkingMode mode;

    public WaterMarkingPresenter() {
        mode = new WaterMarkingMode();
    }

    /**
     * 获取终端固件参数查询
     *
     * @param requestMap 参数
     */
    public void queryISUPSet(Map<String, String> requestMap) {
        //请求网络检测
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            // The progress text differs per operation: the query shows a data-loading message,
            // while setISUPConfig shows a setting message.
            getMvpView().startRequest("数据获取中...");
        }
        // The query result comes back as a WaterMarkSetInfo, and the same object is handed to the
        // view unchanged.
        mode.queryISUPSet(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), (WaterMarkSetInfo waterMarkSetInfo) -> {
            if (getMvpView() != null) {
                getMvpView().queryISUPSetSuccess(waterMarkSetInfo);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().queryISUPSetFail(throwable.getMessage());
            }
        });
    }

    /**
     * 设置水印
     *
     * @param requestMap 参数
     */
    public void setISUPConfig(Map<String, Object> requestMap) {
        //请求网络检测
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().startRequest("设置中...");
        }
        // Unlike the query, this map allows Object values, so non-string fields go through the
        // same JSON conversion.
        mode.setISUPConfig(UserUtils.getHeaders(), HttpClientUtils.toJsonRequestBody(requestMap), (BaseBean baseBean) -> {
            if (getMvpView() != null) {
                getMvpView().setISUPConfigSuccess(baseBean);
            }
        }, (Throwable throwable) -> {
            if (getMvpView() != null) {
                getMvpView().setISUPConfigFail(throwable.getMessage());
            }
        });
    }

    /**
     * Stops pending watermark requests through the mode.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
