/*
 * Time ruler for recording playback, in local clock time. onDraw maps seconds to pixels around the
 * centre with currentTimeSecond and visibleSeconds. It picks label and tick spacing from the zoom,
 * then draws the slot bars, the ticks with their labels and the centre cursor. onTouchEvent feeds
 * the scale detector first, which changes visibleSeconds, then handles single-finger drags that
 * shift currentTimeSecond. setters called from outside are ignored while a finger is down.
 */
package com.renverix.player.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renverix.player.timeruler.bean.OnTimeBarDragListener;
import com.renverix.player.timeruler.bean.TimeSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time ruler for recording playback. The centre line marks the current time (Unix seconds); the
 * scale shows local clock time around it with the recorded TimeSlots as bars. One finger drags the
 * time, two fingers zoom between 10 minutes and 24 hours across the width. Drags are reported to
 * the OnTimeBarDragListener: down, drag..., up, then finish with the time the ruler stopped at.
 */
public class RulerView extends View {
    /**
     * Zoom limits: a full day at most and 10 minutes at least across the whole width.
     */
    private static final float DAY_SECONDS = 24 * 3600;
    private static final float MIN_VISIBLE_SECONDS = 600;
    /**
     * Candidate steps between labelled ticks, in seconds.
     */
    private static final long[] LABEL_STEPS = {60, 300, 600, 1800, 3600, 7200, 14400, 21600};

    private final List<TimeSlot> timeSlots = new ArrayList<>();
    /**
     * Starts at the current moment.
     */
    private long currentTimeSecond = System.currentTimeMillis() / 1000;
    /**
     * Seconds shown across the whole width (the zoom level).
     */
    private float visibleSeconds = 2 * 3600;
    private OnTimeBarDragListener onTimeBarDragListener;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slotPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All three formats use the default time zone, matching the local offset used to place the
     * ticks.
     */
    private final SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private final SimpleDateFormat cursorFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final ScaleGestureDetector scaleDetector;
    private final float density;
    /**
     * True from finger down to up or cancel.
     */
    private boolean touching;
    /**
     * Set by a second finger; single-finger dragging stays off until the gesture ends.
     */
    private boolean scaling;
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(0xCCFFFFFF);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        slotPaint.setColor(0xB03F8CFF);
        cursorPaint.setColor(0xFFFF4444);
        cursorPaint.setStrokeWidth(2 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1, which shows fewer seconds: 7200 s
                // at factor 2 becomes 3600 s.
                float seconds = visibleSeconds / detector.getScaleFactor();
                visibleSeconds = Math.max(MIN_VISIBLE_SECONDS, Math.min(DAY_SECONDS, seconds));
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize((int) (56 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float secondsPerPixel() {
        // The width is at least 1, so nothing divides by zero before layout.
        return visibleSeconds / Math.max(getWidth(), 1);
    }

    private float xOf(long second) {
        // With width 1080 and 7200 s visible, one pixel is about 6.67 s. A second 600 s after the
        // cursor then lands at 540 + 90 = 630.
        return getWidth() / 2f + (second - currentTimeSecond) / secondsPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) return;
        canvas.drawColor(0x99000000);
        float spp = secondsPerPixel();
        long left = currentTimeSecond - (long) (width / 2f * spp);
        // The edges are truncated to whole seconds, so 1 is added on the right to keep the last
        // partial second.
        long right = currentTimeSecond + (long) (width / 2f * spp) + 1;

        float slotTop = height * 0.55f;
        for (TimeSlot slot : timeSlots) {
            // Slots wholly outside the visible span are skipped.
            if (slot.getEndTimeSecond() < left || slot.getStartTimeSecond() > right) continue;
            float x1 = Math.max(0, xOf(slot.getStartTimeSecond()));
            float x2 = Math.min(width, xOf(slot.getEndTimeSecond()));
            // Bars are clipped to the view and kept at least 1 pixel wide, so very short slots
            // stay visible.
            canvas.drawRect(x1, slotTop, Math.max(x2, x1 + 1), height, slotPaint);
        }

        long labelStep = LABEL_STEPS[LABEL_STEPS.length - 1];
        for (long step : LABEL_STEPS) {
            // Picks the smallest step whose labels are at least 64 dp apart, or the largest step
            // when none is. At 6.67 s per pixel and density 3 the gap must be 192 px: 600 s gives
            // 90 px and 1800 s gives 270 px, so 1800 is chosen.
            if (step / spp >= 64 * density) {
                labelStep = step;
                break;
            }
        }
        // Steps that are whole hours split into six ticks and others into five: 1800 gives a tick
        // every 360 s, 3600 every 600 s and 60 every 12 s.
        long tickStep = labelStep % 3600 == 0 ? labelStep / 6 : labelStep / 5;
        // The zone's offset at the cursor time, in seconds, is used to align ticks and labels to
        // local clock boundaries rather than UTC ones.
        long offset = TimeZone.getDefault().getOffset(currentTimeSecond * 1000) / 1000;
        // floorDiv rounds down even for negative values, so the first tick sits at or just left of
        // the visible edge in local time.
        long first = Math.floorDiv(left + offset, tickStep) * tickStep - offset;
        float textBaseline = height * 0.3f + textPaint.getTextSize() + 2 * density;
        for (long t = first; t <= right; t += tickStep) {
            float x = xOf(t);
            boolean labelled = Math.floorMod(t + offset, labelStep) == 0;
            canvas.drawLine(x, 0, x, height * (labelled ? 0.3f : 0.15f), tickPaint);
            if (labelled) {
                // A label on local midnight shows the date instead of the time.
                boolean midnight = Math.floorMod(t + offset, 24 * 3600) == 0;
                Date date = new Date(t * 1000);
                canvas.drawText(midnight ? dayFormat.format(date) : clockFormat.format(date), x, textBaseline, textPaint);
            }
        }

        float center = width / 2f;
        canvas.drawLine(center, 0, center, height, cursorPaint);
        canvas.drawText(cursorFormat.format(new Date(currentTimeSecond * 1000)), center, height - 4 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, including those the switch below handles.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scaling = false;
                lastX = event.getX();
                // Keeps scrolling parents from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (onTimeBarDragListener != null) onTimeBarDragListener.onTimeBarActionDown();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    // Dragging right moves back in time: 30 px at 6.67 s per pixel is 200 s
                    // earlier. Moves that round to 0 seconds are not reported.
                    long moved = Math.round(dx * secondsPerPixel());
                    if (moved != 0) {
                        // Time is clamped so it never goes below 0.
                        currentTimeSecond = Math.max(0, currentTimeSecond - moved);
                        invalidate();
                        // The first argument is true when the finger moved left, that is, forward
                        // in time.
                        if (onTimeBarDragListener != null) onTimeBarDragListener.onDragTimeBar(dx < 0, currentTimeSecond);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                scaling = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (onTimeBarDragListener != null) {
                    onTimeBarDragListener.onTimeBarActionUp();
                    // Always called after the up callback, with the time the ruler stopped at,
                    // even if there was no drag.
                    onTimeBarDragListener.onDragTimeBarFinish(currentTimeSecond);
                }
                return true;
            default:
                // Every other action is consumed as well, so the whole gesture stays with the
                // ruler.
                return true;
        }
    }

    /**
     * Moves the ruler to the given Unix second; ignored while the user is touching the ruler.
     */
    public void setCurrentTimeSecond(long currentTimeSecond) {
        if (touching) return;
        this.currentTimeSecond = currentTimeSecond;
        // postInvalidate lets the time be set from a thread other than the UI thread.
        postInvalidate();
    }

    public long getCurrentTimeSecond() {
        return currentTimeSecond;
    }

    /**
     * Shows these recorded spans; the list is copied.
     */
    public void setVedioTimeSlot(List<TimeSlot> slots) {
        timeSlots.clear();
        // A null list clears all slots.
        if (slots != null) timeSlots.addAll(slots);
        postInvalidate();
    }

    /**
     * Takes over another ruler's spans, time and zoom (used when the player changes orientation).
     */
    public void clone(RulerView other) {
        // A null source leaves this ruler unchanged.
        if (other == null) return;
        timeSlots.clear();
        timeSlots.addAll(other.timeSlots);
        currentTimeSecond = other.currentTimeSecond;
        visibleSeconds = other.visibleSeconds;
        postInvalidate();
    }

    public OnTimeBarDragListener getOnTimeBarDragListener() {
        return onTimeBarDragListener;
    }

    public void setOnTimeBarDragListener(OnTimeBarDragListener onTimeBarDragListener) {
        this.onTimeBarDragListener = onTimeBarDragListener;
    }
}
