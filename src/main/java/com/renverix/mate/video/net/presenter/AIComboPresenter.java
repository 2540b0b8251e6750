/*
 * Fetches a service count for an organize id through the model and reports startRequest, then
 * requestSuccess or requestFailed with the error message, to the attached view.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.AIComboModel;
import com.renverix.mate.video.net.resultView.AIComboView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class AIComboPresenter extends BaseMvpPresenter<AIComboView> {

    private final AIComboModel mode = new AIComboModel();

    public void getAIServiceCount(Map<String, String> headerMap, String organizeId) {
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        // The callbacks check the view again, since it may have been detached between the request
        // and the response.
        mode.getAIServiceCount(headerMap, organizeId, serviceCountBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(serviceCountBean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().requestFailed(error.getMessage());
            }
        });
    }

    @Override
    public void onDestroyPersenter() {
        mode.dispose();
    }
}
