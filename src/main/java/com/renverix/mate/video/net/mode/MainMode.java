/*
 * Declares a Disposable field and an empty constructor; no requests are made here.
 */
package com.renverix.mate.video.net.mode;

import io.reactivex.disposables.Disposable;

public class MainMode {

    private Disposable disposable;
    public MainMode() {
    }

}
