// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar with the percentage written at the end of its reached part. */
public class NumberProgressBar extends View {
    private int progress, max = 100;
    private int reachedColor = Color.rgb(66, 145, 241), unreachedColor = Color.rgb(204, 204, 204), textColor = reachedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) { this(context, null); }
    public NumberProgressBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attrs go only to View here, so XML attributes such as the bar colours, text size,
        // max and progress are never read, while the library's bar reads them from its styleable
        // attributes.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressTextColor(int color) { textColor = color; invalidate(); }
    public void setReachedBarColor(int color) { reachedColor = color; invalidate(); }
    public void setUnreachedBarColor(int color) { unreachedColor = color; invalidate(); }
    public int getProgress() { return progress; }
    public int getMax() { return max; }

    public void setProgress(int p) {
        if (p >= 0 && p <= max) { progress = p; invalidate(); }
    }

    public void setMax(int m) {
        if (m > 0) { max = m; invalidate(); }
    }

    @Override
    protected void onMeasure(int w, int h) {
        int min = (int) (paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize(min, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), cy = getHeight() / 2f;
        float tw = paint.measureText(text), gap = 4 * getResources().getDisplayMetrics().density;
        float reachedEnd = left + (right - left - tw - gap * 2) * progress / max;
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(reachedColor);
        if (progress > 0) canvas.drawLine(left, cy, reachedEnd, cy, paint);
        paint.setColor(textColor);
        canvas.drawText(text, reachedEnd + gap, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(unreachedColor);
        float start = reachedEnd + gap * 2 + tw;
        if (start < right) canvas.drawLine(start, cy, right, cy, paint);
    }
}
