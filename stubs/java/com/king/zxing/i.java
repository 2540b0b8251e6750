// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

/** OnCaptureCallback: a(result) receives each decoded text; true means the app handled it. */
public interface i {
    boolean a(String result);
}
