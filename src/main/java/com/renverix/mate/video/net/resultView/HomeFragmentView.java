/*
 * Callbacks for three requests: AI service counts, role permissions and unread status. Only the
 * first has a start hook.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ServiceCountBean;
import com.renverix.mate.video.net.entity.UserRolePerssiomBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface HomeFragmentView extends BaseMvpView {
    void startRequestAIService();
    void requestAIServiceSuccess(ServiceCountBean serviceCountBean);
    void requestAIServiceFailed( String msg);

    void requestRolePerssiomSuccess(UserRolePerssiomBean roleBean);
    void requestRolePerssiomFailed(String str);


    void requestUnReadSuccess( BaseBean baseBean);
    /**
     * The failure argument named baseBean is the error message string, not a bean.
     */
    void requestUnReadFailed( String baseBean);
}
