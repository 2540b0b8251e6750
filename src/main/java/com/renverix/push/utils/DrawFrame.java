/*
 * Custom view that outlines one shape over its content with an anti-aliased 2 dp stroke.
 * setRectangle stores the corners and colour and requests a redraw. onDraw draws whichever shape
 * shapeType selects, and clear zeroes the current shape's coordinates before redrawing.
 */
package com.renverix.push.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class DrawFrame extends View {
    private int left;// 左边坐标
    private int top;// 上面坐标
    private int right;// 右边坐标
    private int bottom;// 底边坐标
    private int shapeType = 1;// 1,矩形，0，圆形
    private float centerX;// 圆心X轴
    private float centerY;// 圆心Y轴
    private float radius;// 半径
    private Paint paint;
    public DrawFrame(Context context){
        super(context);
        initPaint();
    }
    /**
     * 画笔初始化
     */
    private void initPaint() {
        // Converts 2 dp to pixels for the current screen, so a density of 3 gives a 6 px stroke;
        // the cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(px);
        // Stroke style draws only outlines, leaving the area inside visible.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRectangle(int left, int top, int right , int bottom,int color){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The colour lives on the shared paint, so it applies to whatever shape is drawn next.
        paint.setColor(color);
        shapeType = 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 保存画布状态
        canvas.save();
        switch (shapeType) {
            case 0: {
                canvas.drawCircle(centerX, centerY, radius, paint);
                break;
            }
            case 1: {
                // Coordinates are in this view's own pixels, with right and bottom as the far
                // edges.
                canvas.drawRect(new Rect(left, top, right, bottom), paint);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 清除当前图形
     */
    public void clear() {
        switch (shapeType) {
            case 0: {
                centerX = 0;
                centerY = 0;
                radius = 0;
                break;
            }
            case 1: {
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
                break;
            }
            default:
                break;
        }
        invalidate();
    }

}
