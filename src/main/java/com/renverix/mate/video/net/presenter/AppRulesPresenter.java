/*
 * Presenter for the app-rules view whose only work is building an AppRulesModel when it is
 * constructed.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.AppRulesModel;
import com.renverix.mate.video.net.resultView.AppRulesView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class AppRulesPresenter extends BaseMvpPresenter<AppRulesView> {
    private final AppRulesModel mode;

    public AppRulesPresenter() {
        mode = new AppRulesModel();
    }
}
