/*
 * Holds the serializable crash screen options: whether to show error details and a restart button,
 * both on by default, and which activity a restart opens.
 */
package com.renverix.mate.video.utils.crash;

import android.app.Activity;

import java.io.Serializable;

/**
 * Options of the crash screen, carried to DefaultErrorActivity in its intent.
 */
public class CaocConfig implements Serializable {
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    /**
     * Null until set; restartApplication builds its intent from it.
     */
    private Class<? extends Activity> restartActivityClass;

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public void setShowErrorDetails(boolean showErrorDetails) {
        this.showErrorDetails = showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public void setShowRestartButton(boolean showRestartButton) {
        this.showRestartButton = showRestartButton;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public void setRestartActivityClass(Class<? extends Activity> restartActivityClass) {
        this.restartActivityClass = restartActivityClass;
    }
}
