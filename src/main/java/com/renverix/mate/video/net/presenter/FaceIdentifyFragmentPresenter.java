/*
 * Presenter that requests face images through a FaceIdentifyModel and reports start, success and
 * failure to FaceIdentifyFragmentView, disposing the model when the presenter is destroyed.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.FaceIdentifyModel;
import com.renverix.mate.video.net.resultView.FaceIdentifyFragmentView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

public class FaceIdentifyFragmentPresenter extends BaseMvpPresenter<FaceIdentifyFragmentView> {


    private final FaceIdentifyModel mModel = new FaceIdentifyModel();

    /**
     * Calls startRequest before the model call, and the failure text comes from
     * UserUtils.getErrorMessage.
     */
    public void getFaceImage(Map<String,String> head,Map<String,String> body) {
        if (null != getMvpView()) {
            getMvpView().startRequest();
        }
        mModel.getFaceImage(head,body,s -> {
            if (null != getMvpView()) {
                getMvpView().getFaceImageSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getFaceImageFailed(UserUtils.getErrorMessage(e));
            }
        });
    }

    /**
     * Overrides the framework's destroy hook so the model is disposed along with the presenter.
     */
    @Override
    public void onDestroyPersenter() {
        mModel.dispose();
    }
}
