/*
 * ImageView subclass with no behaviour of its own; both constructors only pass to ImageView.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
