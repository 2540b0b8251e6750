/*
 * Captcha view that draws a random four-character code on a light grey ground. refresh() rolls the
 * characters together with each one's angle, offset and colour and the noise-line ends. It stores
 * them in fields, so onDraw only reads them and every redraw looks the same until the next tap or
 * refresh.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Picture captcha: draws four random characters over noise lines and dots. A tap draws a new code.
 */
public class VerifyCode extends View {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    /** Per character: angle, vertical offset and colour, fixed until the next refresh so redraws match. */
    private final float[] angles = new float[LENGTH], offsets = new float[LENGTH];
    private final int[] colors = new int[LENGTH];
    /**
     * Four noise lines, four numbers each (x1, y1, x2, y2). Each number is a 0–1 fraction that
     * onDraw scales by width or height.
     */
    private final float[] lines = new float[4 * 4];

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> refresh());
        refresh();
    }

    /** Draws a new random code and returns it. */
    public String refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            // Angles are whole degrees from -20 to 20. Offsets run from -0.15 to 0.15 of the
            // height, so the baseline falls between 0.55h and 0.85h.
            angles[i] = random.nextInt(41) - 20;
            offsets[i] = random.nextFloat() * 0.3f - 0.15f;
            // Each channel stays below 150, so characters stay dark against the 238 grey
            // background.
            colors[i] = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
        }
        for (int i = 0; i < lines.length; i++) lines[i] = random.nextFloat();
        code = sb.toString();
        invalidate();
        return code;
    }

    public String getCode() {
        return code;
    }

    /** Whether the input matches the drawn code, ignoring case and surrounding spaces. */
    public boolean isEqualsIgnoreCase(String input) {
        // code is always set, because the constructor calls refresh(); a null input is simply
        // unequal.
        return input != null && code.equalsIgnoreCase(input.trim());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Without a size from the parent, the view asks for 100 × 40 dp.
        setMeasuredDimension(resolveSize((int) (100 * d), widthMeasureSpec), resolveSize((int) (40 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setStrokeWidth(Math.max(1, h / 30f));
        for (int i = 0; i < lines.length; i += 4) {
            // i steps 0, 4, 8, 12, so the four lines go from rgb(160,170,200) to rgb(220,170,140).
            paint.setColor(Color.rgb(160 + i * 5, 170, 200 - i * 5));
            canvas.drawLine(lines[i] * w, lines[i + 1] * h, lines[i + 2] * w, lines[i + 3] * h, paint);
        }
        paint.setTextSize(h * 0.6f);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The width is split into four equal cells, and each character is centred in its own cell.
        float cell = w / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            float x = cell * i + cell / 2, y = h * (0.7f + offsets[i]);
            paint.setColor(colors[i]);
            canvas.save();
            // Each character turns about a point 0.2 of the height above its baseline, near the
            // middle of the glyph, so it tilts in place instead of swinging.
            canvas.rotate(angles[i], x, y - h * 0.2f);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
    }
}
