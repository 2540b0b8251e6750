// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

/** onResultCallback(result) receives each decoded text; true means the app handled it. */
public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
