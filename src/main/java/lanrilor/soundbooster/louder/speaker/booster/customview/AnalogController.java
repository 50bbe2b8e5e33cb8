/*
 * Renders a stepped knob and turns touches into steps. onDraw puts one dot per step along the arc,
 * lighting the dots up to progress with circlePaint2, then draws a centre disc and a linePaint
 * pointer at the current step's angle, with the label in a band along the bottom. onTouchEvent
 * turns the finger's angle into a step, stores it through setProgress, then notifies the listener.
 * Both methods derive the ring centre from the same height formula, so changing one alone would
 * put touches off the drawn ring.
 */
package lanrilor.soundbooster.louder.speaker.booster.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A knob drawn as a ring of 20 steps (0..19) with its label under it. A drag turns it and reports
 * the new step to the listener; setProgress only moves it.
 */
public class AnalogController extends View {
    public static final int MAX_STEP = 19;
    /** Step 0 sits at 7:30 on a clock face, step 19 at 4:30: a 270 degree sweep. */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private int progress;
    private OnProgressChangedListener listener;

    public AnalogController(Context context) {
        this(context, null);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.DKGRAY);
        circlePaint2.setColor(Color.GREEN);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(8f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns the paint object itself, not a copy, so a caller can recolour the lit dots; the
     * change shows the next time the view draws.
     */
    public Paint getCirclePaint2() {
        return circlePaint2;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..19, so setProgress(25) stores 19 and setProgress(-3) stores 0. It never
        // calls the listener.
        this.progress = Math.max(0, Math.min(MAX_STEP, progress));
        invalidate();
    }

    /** A disabled knob is dimmed; it still turns and reports, and its listener decides what applies. */
    public void setAnalogEnabled(boolean enabled) {
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The angle grows linearly from 135 degrees at step 0 to 405 (that is, 45) at step 19. Step 10
     * gives 135 + 2700/19 ≈ 277.1 degrees, just right of straight up on screen, because y grows
     * downward.
     */
    private float stepAngle(int step) {
        return START_ANGLE + SWEEP * step / MAX_STEP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label band takes 1.5 text heights at the bottom, and the ring is centred in the
        // space above it. For a 400 by 400 view, the text size is 40, cy is 170 and the radius is
        // 153.
        float textSize = Math.max(24f, getHeight() / 10f);
        float cx = getWidth() / 2f;
        float cy = (getHeight() - textSize * 1.5f) / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float dot = radius / 12f;
        // Steps up to and including progress are lit, so progress 0 still lights one dot.
        for (int step = 0; step <= MAX_STEP; step++) {
            double angle = Math.toRadians(stepAngle(step));
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot,
                    step <= progress ? circlePaint2 : circlePaint);
        }
        canvas.drawCircle(cx, cy, radius * 0.75f, circlePaint);
        double angle = Math.toRadians(stepAngle(progress));
        canvas.drawLine(cx + (float) (radius * 0.25f * Math.cos(angle)), cy + (float) (radius * 0.25f * Math.sin(angle)),
                cx + (float) (radius * 0.65f * Math.cos(angle)), cy + (float) (radius * 0.65f * Math.sin(angle)), linePaint);
        textPaint.setTextSize(textSize);
        canvas.drawText(label, cx, getHeight() - textSize / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Uses the same centre as onDraw, so the angle is measured about the ring that is
            // actually drawn.
            float cy = (getHeight() - Math.max(24f, getHeight() / 10f) * 1.5f) / 2f;
            double degrees = Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - getWidth() / 2f));
            // Angles measured from the start of the sweep; the gap at the bottom snaps to the nearer end.
            double fromStart = (degrees - START_ANGLE + 720) % 360;
            if (fromStart > SWEEP) {
                fromStart = fromStart > (SWEEP + 360) / 2 ? 0 : SWEEP;
            }
            int step = (int) Math.round(fromStart / SWEEP * MAX_STEP);
            // Only a change notifies, so dragging within one step does not repeat the callback.
            // fromUser is always true on this path.
            if (step != progress) {
                setProgress(step);
                if (listener != null) {
                    listener.onProgressChanged(step, true);
                }
            }
            return true;
        }
        // Consuming DOWN is what keeps the gesture's MOVE events coming to this view. UP is
        // consumed but changes nothing, and other actions such as CANCEL go unhandled.
        return action == MotionEvent.ACTION_UP;
    }
}
