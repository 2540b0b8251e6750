/*
 * Plain GestureDetector whose callbacks go to a PanHandler, giving the pan gesture its own type.
 */
package com.renverix.mate.video.utils.gesture;

import android.content.Context;
import android.view.GestureDetector;

class PanDetector extends GestureDetector {

    PanDetector(Context context, PanHandler handler) {
        super(context, handler);
    }
}
