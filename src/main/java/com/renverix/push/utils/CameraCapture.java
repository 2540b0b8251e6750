/*
 * Drives the back camera through the old Camera API. setPreview ties the preview to a
 * SurfaceHolder: startPreview runs on surfaceCreated, and the camera is released on
 * surfaceDestroyed. startPreview picks the supported preview size closest in area to width x
 * height, sets NV21, and reports the size actually in use to the size listener. The preview
 * callback and size listener are read when startPreview runs, so set them before the surface is
 * created.
 */
package com.renverix.push.utils;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头采集：打开后置摄像头，按接近 width x height 的尺寸输出 NV21 预览帧
 */
public class CameraCapture {
    private static final String TAG = "CameraCapture";
    private final int degrees;
    private final int width;
    private final int height;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private Camera.PreviewCallback previewCallback;
    private SizeChangeListener sizeListener;

    public CameraCapture(Activity activity, int degrees, int width, int height) {
        this.degrees = degrees;
        this.width = width;
        this.height = height;
    }

    /**
     * 预览随 Surface 的生命周期启停
     */
    public void setPreview(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera != null) {
                    // The frame callback is removed before stopping, so no frame reaches it during
                    // teardown. Nulling camera makes the next startPreview open a new one.
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setSizeListener(SizeChangeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                // The camera is opened only when none is held, so calling startPreview again
                // reuses the open camera.
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // This rotates only the on-screen preview; the NV21 bytes passed to the callback keep
            // the sensor orientation.
            camera.setDisplayOrientation(degrees);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // The size is read back from the camera rather than reusing the chosen one, so the
            // listener gets what the camera reports.
            Camera.Size used = camera.getParameters().getPreviewSize();
            if (sizeListener != null && used != null) {
                sizeListener.onSizeChanged(used.width, used.height);
            }
        } catch (IOException | RuntimeException e) {
            // Open, parameter and display failures are only logged. The caller gets no error and
            // receives no size callback.
            Log.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    private Camera.Size bestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Only area is compared, not aspect ratio, and on a tie the earlier size stays. For a
            // 1280 x 720 target (area 921600), 640 x 480 (difference 614400) beats 1920 x 1080
            // (difference 1152000).
            if (best == null || Math.abs(size.width * size.height - width * height)
                    < Math.abs(best.width * best.height - width * height)) {
                best = size;
            }
        }
        return best;
    }

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }
}
