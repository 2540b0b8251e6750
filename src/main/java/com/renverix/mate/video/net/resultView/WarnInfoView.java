/*
 * Declares warning-list callbacks in three groups: loading the list, marking entries read, and
 * deleting. Each group has a start signal, a success bean and a failure message.
 */
package com.renverix.mate.video.net.resultView;

import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.WarnInfoBean;
import com.ljq.mvpframework.view.BaseMvpView;

public interface WarnInfoView extends BaseMvpView {
    void loading();
    void loadWarnListSuccess(WarnInfoBean warnInfoBean);
    void loadWarnListFailed(String errorMsg);

    void setHasRead();
    void setHasReadSuccess(BaseBean baseBean);
    void setHasReadFailed(String errorMsg);

    void deleting();
    void deleteSuccess(BaseBean baseBean);
    void deleteFailed(String errorMsg);
}
