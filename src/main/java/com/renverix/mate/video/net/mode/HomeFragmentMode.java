/*
 * Declares four private Disposable fields and no methods, so it starts and cancels no requests.
 */
package com.renverix.mate.video.net.mode;

import io.reactivex.disposables.Disposable;

public class HomeFragmentMode {
    private Disposable disposable;
    private Disposable deviceDisposable;
    private Disposable nvrDeviceDisposable;
    private Disposable districtDisposable;
}
