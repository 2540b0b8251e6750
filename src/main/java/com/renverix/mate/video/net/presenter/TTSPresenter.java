/*
 * Presenter for text-to-speech. uploadFile sends text to TTSModel and returns its fileSign, and
 * getDownloadPath requests by file code and passes the response body to the view. Both callbacks
 * skip the view once it has detached.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.TTSModel;
import com.renverix.mate.video.net.resultView.TTSView;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class TTSPresenter extends BaseMvpPresenter<TTSView> {

    private final TTSModel mode;

    public TTSPresenter() {
        mode = new TTSModel();
    }

    public void uploadFile(String fileStream){
        Map<String, String> param = new HashMap<>();
        // The argument is sent under the key ttsText and converted by
        // HttpClientUtils.toJsonRequestBody.
        param.put("ttsText",fileStream);
        mode.uploadFile(HttpClientUtils.toJsonRequestBody(param),stringStringMap -> {
            if (getMvpView() != null) {
                // Only the fileSign entry of the returned map is forwarded; if that key is absent,
                // Map.get gives null to the view.
                getMvpView().uploadFileSuccess(stringStringMap.get("fileSign"));
            }
        },throwable -> {
            if (getMvpView() != null) {
                getMvpView().uploadFileFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }

    public void getDownloadPath(String fileCode){
        mode.getDownloadPath(fileCode,responseBodyResponse -> {
            if (getMvpView() != null) {
                // The body is passed on without a status check.
                getMvpView().getDownloadPathSuccess(responseBodyResponse.body());
            }
        },throwable -> {
            if (getMvpView() != null) {
                getMvpView().getDownloadPathFailed(UserUtils.getErrorMessage(throwable));
            }
        });
    }
}
