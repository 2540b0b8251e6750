/*
 * Presenter for the custom device list view; constructing it creates a MainMode, and it defines no
 * request methods of its own.
 */
package com.renverix.mate.video.net.presenter;

import com.renverix.mate.video.net.mode.MainMode;
import com.renverix.mate.video.net.resultView.CustomDeviceListView;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

public class CustomDeviceListPresenter extends BaseMvpPresenter<CustomDeviceListView> {
    private final MainMode mode;

    public CustomDeviceListPresenter() {
        mode = new MainMode();
    }

}
