// Stand-in for WheelView (com.contrarywind.view), written from the app's calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel of texts: the current item is drawn in the middle, two neighbours above and below; drag or tap to move. */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private float textSize, textSizeOut;
    private boolean open3D = true;
    private String label = "";
    private Runnable onChange;
    private float downY;
    private int downItem;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        textSize = 16 * d;
        textSizeOut = 14 * d;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOpen3D(boolean open3D) { this.open3D = open3D; invalidate(); }

    /** Size in sp-like units (scaled by density). */
    public void setTextSize(float size) {
        if (size > 0) textSize = getResources().getDisplayMetrics().density * size;
        requestLayout();
    }

    public void setTextSizeOut(int size) {
        if (size > 0) textSizeOut = getResources().getDisplayMetrics().density * size;
        invalidate();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        setCurrentItem(current);
        requestLayout();
    }

    public int getItemsCount() { return items.size(); }

    public void setLabel(String label) { this.label = label == null ? "" : label; invalidate(); }

    public void setCurrentItem(int index) {
        int n = Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = n != current;
        current = n;
        invalidate();
        if (changed && onChange != null) onChange.run();
    }

    public int getCurrentItem() { return current; }

    /** Run after the user or the picker moves the wheel. */
    public void setOnChange(Runnable r) { onChange = r; }

    private float itemHeight() { return textSize * 2f; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float w = paint.measureText("0000" + label);
        for (String s : items) w = Math.max(w, paint.measureText(s + label));
        int pw = (int) w + getPaddingLeft() + getPaddingRight();
        int ph = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(pw, widthMeasureSpec), resolveSize(ph, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, h = itemHeight();
        for (int off = -VISIBLE_ITEMS / 2; off <= VISIBLE_ITEMS / 2; off++) {
            int i = current + off;
            if (i < 0 || i >= items.size()) continue;
            boolean center = off == 0;
            // Here open3D only shrinks each outer text by a tenth per step from the centre; the
            // library draws the items on a curved drum.
            paint.setTextSize(center ? textSize : (open3D ? textSizeOut * (1f - 0.1f * Math.abs(off)) : textSizeOut));
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i) + label, cx, cy + off * h - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (items.isEmpty()) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downItem = current;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging jumps straight between whole items, with no fling or settle animation;
                // the library scrolls smoothly, keeps moving after a fling and then settles on an
                // item.
                setCurrentItem(downItem - Math.round((e.getY() - downY) / itemHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(e.getY() - downY) < itemHeight() / 2) {
                    int step = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                    setCurrentItem(current + step);
                }
                return true;
            default:
                return true;
        }
    }
}
