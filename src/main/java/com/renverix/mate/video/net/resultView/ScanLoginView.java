/*
 * Callbacks for scan login, a follow-up operate request and share code binding.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ShareCodeBindResultBean;
import com.ljq.mvpframework.view.BaseMvpView;

import retrofit2.Response;

public interface ScanLoginView extends BaseMvpView {

    /**
     * Scan and operate results arrive as the whole Retrofit Response, so the status code and
     * headers are visible as well as the body.
     */
    void scanSuccess(Response<BaseBean> response);
    void scanFailed(String msg);

    void operateSuccess(Response<BaseBean> response);
    void operateFailed(String msg);

    void shareQrcodeBindSuccess(ShareCodeBindResultBean shareCodeBindResult);
    void shareQrcodeBindFailed( String msg);
}
