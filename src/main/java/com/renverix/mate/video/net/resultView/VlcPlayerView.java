/*
 * Adds no callbacks; only its BaseMvpView type is declared here.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

public interface VlcPlayerView extends BaseMvpView {


}
