/*
 * Adds no callbacks; an implementer gets only what BaseMvpView declares.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

public interface AppRulesView extends BaseMvpView {
}
