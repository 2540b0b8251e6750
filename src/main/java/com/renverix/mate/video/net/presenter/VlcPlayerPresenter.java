/*
 * Ties VlcPlayerView to the MVP base presenter and adds no behaviour of its own.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.resultView.VlcPlayerView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class VlcPlayerPresenter extends BaseMvpPresenter<VlcPlayerView> {
}
