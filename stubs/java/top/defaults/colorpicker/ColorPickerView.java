// Stand-in for ColorPickerView (top.defaults.colorpicker), written from the app's calls.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A hue/saturation wheel: touching it picks a colour and reports it to the observers. */
public class ColorPickerView extends View {
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public ColorPickerView(Context context) { this(context, null); }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setInitialColor(int color) {
        this.color = color;
        invalidate();
        emit(false);
    }

    public int getColor() { return color; }

    /** subscribe */
    public void a(ColorObserver observer) {
        if (observer != null) observers.add(observer);
    }

    private void emit(boolean fromUser) {
        for (ColorObserver o : new ArrayList<>(observers)) o.onColor(color, fromUser, true);
    }

    private float radius() { return Math.min(getWidth(), getHeight()) / 2f; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = w / 2f, cy = h / 2f, r = Math.max(1f, Math.min(w, h) / 2f);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{(360 - i * 60) % 360, 1f, 1f});
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader sat = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(sweep, sat, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, paint);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double a = Math.toRadians(-hsv[0]);
        canvas.drawCircle(cx + (float) Math.cos(a) * hsv[1] * r, cy + (float) Math.sin(a) * hsv[1] * r, r / 20f + 2, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float dx = e.getX() - getWidth() / 2f, dy = e.getY() - getHeight() / 2f, r = radius();
            if (r <= 0) return true;
            float hue = (float) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
            float s = Math.min(1f, (float) Math.hypot(dx, dy) / r);
            // Brightness is always full and alpha opaque here, while the library can add
            // brightness and alpha sliders that change them.
            color = Color.HSVToColor(new float[]{hue, s, 1f});
            invalidate();
            emit(true);
            return true;
        }
        return super.onTouchEvent(e);
    }
}
