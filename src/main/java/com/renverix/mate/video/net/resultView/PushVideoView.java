/*
 * Success and failure callbacks for sending a message; success carries no data.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

public interface PushVideoView extends BaseMvpView {
    void sendMessageFailed(String msg);
    void sendMessageSuccess();
}
