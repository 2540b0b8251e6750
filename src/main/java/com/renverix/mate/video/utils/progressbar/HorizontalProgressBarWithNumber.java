/*
 * Draws a horizontal progress bar by hand: a reached line, the progress value with a percent sign
 * just after it, and an unreached line to the end. Colors, sizes, text offset and text visibility
 * come from XML attributes, with defaults in code. onMeasure records the content width that onDraw
 * uses to place the text. The height comes from the spec, or from the thicker bar and the text
 * height.
 */
package com.renverix.mate.video.utils.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.renverix.mate.video.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * One paint is shared by the text and both lines, so onDraw resets color and stroke width
     * before each draw.
     */
    protected Paint paint = new Paint();
    protected int textColor = 0xFFFC00D1;
    protected int textSize = sp2px(10);
    protected int textPadding = dp2px(10);
    protected int reachedBarHeight = dp2px(2);
    protected int reachedBarColor = 0xFFFC00D1;
    protected int unreachedBarColor = 0xFFD3D6DA;
    protected int unreachedBarHeight = dp2px(2);
    /**
     * Measured width minus horizontal padding, set in onMeasure and read by onDraw.
     */
    protected int contentWidth;
    protected boolean textVisible = true;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(attributeSet);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For AT_MOST the wanted height is capped by the spec size, for UNSPECIFIED it is used as
        // is, and an EXACTLY size is kept.
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = paint.descent() - paint.ascent();
            int exceptHeight = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(exceptHeight, height);
            } else {
                height = exceptHeight;
            }
        }
        return height;
    }

    private void initAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.HorizontalProgressBarWithNumber);
        // The reached color falls back to the text color when not set.
        textColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
        if (a.hasValue(R.styleable.HorizontalProgressBarWithNumber_progress_text_size)) {
            // Read as a whole number of sp.
            textSize = sp2px(a.getInteger(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, 0));
        }

        reachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);

        reachedBarHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, reachedBarHeight);
        unreachedBarHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, unreachedBarHeight);
        textPadding = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, textPadding);
        int textVisible = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
        // Any nonzero visibility value hides the text, and 0 or no value keeps it.
        if (textVisible != 0) {
            this.textVisible = false;
        }
        a.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical center, so the lines draw at y =
        // 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean needUnreachBar = true;
        float ratio = getProgress() * 1.0f / getMax();
        // Example: contentWidth 300, progress 50 of 100 gives 150 px, where the text starts.
        float textLength = (int) (contentWidth * ratio);
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        // Usually negative, so drawing the text at -textHeight centers it on the line.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // Example: progress 95 gives 285, and text 30 px wide would end at 315, past 300, so the
        // text is pinned at 270 and no unreached line is drawn.
        if ((textLength + textWidth) > contentWidth) {
            textLength = contentWidth - textWidth;
            needUnreachBar = false;
        }
        float reachedBarEnd = textLength - textPadding / 2;
        // At progress 0 the end is negative, so no reached line is drawn.
        if (reachedBarEnd > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, reachedBarEnd, 0, paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            canvas.drawText(text, textLength, -textHeight, paint);
        }
        if (needUnreachBar) {
            // The unreached line starts half the padding after the text's right edge.
            float start = textLength + textPadding / 2 + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, contentWidth, 0, paint);
        }
        canvas.restore();
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}
