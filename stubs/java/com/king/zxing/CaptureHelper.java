// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

/**
 * CaptureHelper. The camera is a stand-in device: nothing is decoded from a preview; a scanned text is
 * reported through deliver(text), which passes it to the callback while the helper is resumed.
 */
public class CaptureHelper {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final CameraManager cameraManager = new CameraManager();
    private OnCaptureCallback callback;
    private boolean resumed, playBeep, vibrate, continuousScan, supportZoom;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux, brightEnoughLux;
    private Collection<?> decodeFormats;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    /** setOnCaptureCallback. */
    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) { this.callback = callback; return this; }
    /** playBeep. */
    public CaptureHelper playBeep(boolean on) { playBeep = on; return this; }
    /** vibrate. */
    public CaptureHelper vibrate(boolean on) { vibrate = on; return this; }
    /** continuousScan. */
    public CaptureHelper continuousScan(boolean on) { continuousScan = on; return this; }
    /** decodeFormats. */
    public CaptureHelper decodeFormats(Collection<?> formats) { decodeFormats = formats; return this; }
    /** frontLightMode: ON lights the torch. */
    public CaptureHelper frontLightMode(FrontLightMode mode) { frontLightMode = mode; cameraManager.setTorch(mode == FrontLightMode.ON); return this; }
    /** tooDarkLux. */
    public CaptureHelper tooDarkLux(float lux) { tooDarkLux = lux; return this; }
    /** brightEnoughLux. */
    public CaptureHelper brightEnoughLux(float lux) { brightEnoughLux = lux; return this; }
    /** supportZoom. */
    public CaptureHelper supportZoom(boolean on) { supportZoom = on; return this; }

    /** onCreate. */
    public void onCreate() { }
    /** onResume: scanning. */
    public void onResume() { resumed = true; }
    /** onPause: not scanning, torch off. */
    public void onPause() { resumed = false; cameraManager.setTorch(false); }
    /** onDestroy. */
    public void onDestroy() { resumed = false; callback = null; }
    /** onTouchEvent (pinch zoom); nothing to zoom on the stand-in camera. */
    public boolean onTouchEvent(MotionEvent event) { return false; }
    /** getCameraManager. */
    public CameraManager getCameraManager() { return cameraManager; }

    public boolean isScanning() { return resumed; }

    /** Reports a scanned text; returns false when the helper is not scanning or has no callback. */
    public boolean deliver(final String text) {
        if (!resumed || callback == null) return false;
        callback.onResultCallback(text);
        return true;
    }
}
