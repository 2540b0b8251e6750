/*
 * Declares callbacks for an upload, which reports a path string, and a download, which passes the
 * raw OkHttp ResponseBody.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

import okhttp3.ResponseBody;

public interface TTSView extends BaseMvpView {

    void uploadFileSuccess(String path);

    void uploadFileFailed(String errorMsg);

    void getDownloadPathSuccess(ResponseBody response);

    void getDownloadPathFailed(String errorMsg);

}
