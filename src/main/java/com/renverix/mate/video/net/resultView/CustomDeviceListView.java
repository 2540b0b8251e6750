/*
 * Declares no callbacks beyond those BaseMvpView supplies to implementers.
 */
package com.renverix.mate.video.net.resultView;

import com.ljq.mvpframework.view.BaseMvpView;

public interface CustomDeviceListView extends BaseMvpView {
}
