// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

import java.util.Collection;
import java.util.Collections;

/** DecodeFormatManager. */
public final class DecodeFormatManager {
    /** QR code formats. */
    public static final Collection<String> QR_CODE_FORMATS = Collections.singleton("QR_CODE");
}
