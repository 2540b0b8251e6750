/*
 * Disposes RxJava Disposables, skipping null entries and ones already disposed, so several
 * subscriptions can be released in one call.
 */
package com.renverix.mate.video.utils;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {
    public static void dispose(Disposable disposable) {
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    public static void disposeAll(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            dispose(disposable);
        }
    }
}
