// Stand-in for ENViews (moe.codeest.enviews), written from the app's calls.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A round play/pause button: a triangle while paused, two bars while playing. */
public class ENPlayView extends View {
    public static int STATE_PLAY = 0;
    public static int STATE_PAUSE = 1;
    private int currentState = STATE_PAUSE;
    private int duration = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENPlayView(Context context) { this(context, null); }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** play(). */
    public void a() {
        currentState = STATE_PLAY;
        invalidate();
    }

    /** pause(). */
    public void b() {
        currentState = STATE_PAUSE;
        invalidate();
    }

    public int getCurrentState() { return currentState; }

    /**
     * The duration is stored but never read, so a() and b() switch the drawing at once, while the
     * library animates between the two shapes over this time.
     */
    public void setDuration(int duration) { this.duration = duration; }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 10);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        float s = r / 2;
        if (currentState == STATE_PLAY) {
            canvas.drawRect(cx - s * 0.6f, cy - s, cx - s * 0.2f, cy + s, paint);
            canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.6f, cy + s, paint);
        } else {
            Path p = new Path();
            p.moveTo(cx - s * 0.6f, cy - s);
            p.lineTo(cx + s, cy);
            p.lineTo(cx - s * 0.6f, cy + s);
            p.close();
            canvas.drawPath(p, paint);
        }
    }
}
