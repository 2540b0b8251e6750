/*
 * Presenter for a face identification screen. It sends face detection, image library and AI
 * service count requests through one FaceIdentifyModel and reports results to
 * FaceIdentifyActivityView. None of its methods checks connectivity first. Every failure callback
 * receives text from UserUtils.getErrorMessage, and every callback checks that a view is still
 * attached.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.FaceIdentifyModel;
import com.renverix.mate.video.net.resultView.FaceIdentifyActivityView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.Map;

import okhttp3.RequestBody;

public class FaceIdentifyActivityPresenter extends BaseMvpPresenter<FaceIdentifyActivityView> {

    private final FaceIdentifyModel mModel = new FaceIdentifyModel();

    /**
     * The caller builds the OkHttp RequestBody, and it goes straight to the model with the header
     * map.
     */
    public void faceDetect(Map<String,String> heard, RequestBody bodyEntity) {
        if (null != getMvpView()) {
            getMvpView().startRequestFaceDetect();
        }
        mModel.faceDetect(heard,bodyEntity,s -> {
            if (null != getMvpView()) {
                getMvpView().getFaceDetectSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getFaceDetectFailed(UserUtils.getErrorMessage(e));
            }
        });
    }

    /**
     * Takes no arguments, so any header or paging values come from the model itself.
     */
    public void imageLibraryList() {
        if (null != getMvpView()) {
            getMvpView().startRequestLibraryList();
        }
        mModel.getLibraryList(s -> {
            if (null != getMvpView()) {
                getMvpView().requestLibraryListSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().requestLibraryListFailed(UserUtils.getErrorMessage(e));
            }
        });
    }

    /**
     * No loading hook is called here, and the token comes from UserUtils rather than from a
     * caller-supplied header map.
     */
    public void getAIServiceCount(String serviceType) {
        mModel.getAIServiceCount(UserUtils.getToken(),serviceType,s -> {
            if (null != getMvpView()) {
                getMvpView().getServerCountSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getServerCountFailed(UserUtils.getErrorMessage(e));
            }
        });
    }
}
