// Stand-in for ZXingLite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Dims the preview around a centred square frame. */
public class ViewfinderView extends View {
    /**
     * ZXingLite's view also draws corner marks and a moving laser in colours set by XML
     * attributes; this stub draws only a fixed mask and a white frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context) { this(context, null); }
    public ViewfinderView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), s = Math.min(w, h) * 5 / 8, l = (w - s) / 2, t = (h - s) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, t + s, w, h, paint);
        canvas.drawRect(0, t, l, t + s, paint);
        canvas.drawRect(l + s, t, w, t + s, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(l, t, l + s, t + s, paint);
    }
}
