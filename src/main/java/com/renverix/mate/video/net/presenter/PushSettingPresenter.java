/*
 * Declares a presenter typed to PushSettingView that holds a PushSettingModel reference and has no
 * request methods of its own.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.PushSettingModel;
import com.renverix.mate.video.net.resultView.PushSettingView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class PushSettingPresenter extends BaseMvpPresenter<PushSettingView> {

    private PushSettingModel mPushSettingModel;


}
