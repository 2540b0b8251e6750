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
public class d {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final CameraManager cameraManager = new CameraManager();
    private i callback;
    private boolean resumed, playBeep, vibrate, continuousScan, supportZoom;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux, brightEnoughLux;
    private Collection<?> decodeFormats;

    public d(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    /** setOnCaptureCallback. */
    public d a(i callback) { this.callback = callback; return this; }
    /** playBeep. */
    public d b(boolean on) { playBeep = on; return this; }
    /** vibrate. */
    public d c(boolean on) { vibrate = on; return this; }
    /** continuousScan. */
    public d d(boolean on) { continuousScan = on; return this; }
    /** decodeFormats. */
    public d a(Collection<?> formats) { decodeFormats = formats; return this; }
    /** frontLightMode: ON lights the torch. */
    public d a(FrontLightMode mode) { frontLightMode = mode; cameraManager.a(mode == FrontLightMode.ON); return this; }
    /** tooDarkLux. */
    public d a(float lux) { tooDarkLux = lux; return this; }
    /** brightEnoughLux. */
    public d b(float lux) { brightEnoughLux = lux; return this; }
    /** supportZoom. */
    public d a(boolean on) { supportZoom = on; return this; }

    /** onCreate. */
    public void a() { }
    /** onResume: scanning. */
    public void b() { resumed = true; }
    /** onPause: not scanning, torch off. */
    public void c() { resumed = false; cameraManager.a(false); }
    /** onDestroy. */
    public void d() { resumed = false; callback = null; }
    /** onTouchEvent (pinch zoom); nothing to zoom on the stand-in camera. */
    public boolean a(MotionEvent event) { return false; }
    /** getCameraManager. */
    public CameraManager f() { return cameraManager; }

    public boolean isScanning() { return resumed; }

    /** Reports a scanned text; returns false when the helper is not scanning or has no callback. */
    public boolean deliver(final String text) {
        if (!resumed || callback == null) return false;
        callback.a(text);
        return true;
    }
}
