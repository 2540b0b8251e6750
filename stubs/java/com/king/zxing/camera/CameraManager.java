// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing.camera;

/** The camera of the scanner; a stand-in device that only keeps the torch state. */
public class CameraManager {
    private boolean torch;

    /** setTorch(on). */
    public void setTorch(boolean on) {
        torch = on;
    }

    public boolean isTorchOn() {
        return torch;
    }
}
