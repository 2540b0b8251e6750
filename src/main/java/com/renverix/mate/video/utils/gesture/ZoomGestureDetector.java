/*
 * ScaleGestureDetector bound to a ScaleHandler; its onTouchEvent only delegates to the base class.
 */
package com.renverix.mate.video.utils.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZoomGestureDetector extends ScaleGestureDetector {

    ZoomGestureDetector(Context context, ScaleHandler handler) {
        super(context, handler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
