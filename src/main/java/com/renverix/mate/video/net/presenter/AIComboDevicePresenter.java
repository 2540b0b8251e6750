/*
 * Requests one page of devices from the model, using the caller's headers and the page index and
 * size passed as strings. It reports start, success or failure to the attached view.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.AIComboModel;
import com.renverix.mate.video.net.resultView.AIComboDeviceView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class AIComboDevicePresenter extends BaseMvpPresenter<AIComboDeviceView> {

    private final AIComboModel mode = new AIComboModel();

    public void getAIServiceDevice(Map<String, String> headerMap, String currentPageIndex, String pageSize) {
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.getAIServiceDevice(headerMap, currentPageIndex, pageSize, serviceDeviceListBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(serviceDeviceListBean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(error.getMessage());
            }
        });
    }

    /**
     * Hands teardown to the model's dispose when the presenter is destroyed.
     */
    @Override
    public void onDestroyPersenter() {
        mode.dispose();
    }
}
