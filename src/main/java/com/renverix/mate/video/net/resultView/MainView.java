/*
 * Declares a single loading hook on top of BaseMvpView.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

public interface MainView extends BaseMvpView {
    void loading();
}
