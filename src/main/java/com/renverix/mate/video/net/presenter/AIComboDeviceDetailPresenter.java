/*
 * Asks the model for one device's detail by number and passes the outcome to the attached view:
 * startRequest first, then requestSuccess with the bean or requestFailed with the error message.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.AIComboModel;
import com.renverix.mate.video.net.resultView.AIComboDeviceDetailView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class AIComboDeviceDetailPresenter extends BaseMvpPresenter<AIComboDeviceDetailView> {

    private final AIComboModel mode = new AIComboModel();

    public void getAIServiceDeviceDetail(String deviceNumber) {
        // Every view call is guarded, so a response that arrives after the view has detached is
        // dropped.
        if (getMvpView() != null) {
            getMvpView().startRequest();
        }
        mode.getAIDeviceDetail(deviceNumber, aiDeviceDetailBean -> {
            if (getMvpView() != null) {
                getMvpView().requestSuccess(aiDeviceDetailBean);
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
