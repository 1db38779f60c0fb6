/*
 * Draws a countdown ring over a layout. start records a backdated start time and the total, then a
 * self-reposting Runnable redraws every 100 ms until the time is up and calls stop. onDraw works
 * out the fraction still left from the uptime clock on each frame, so the ring stays accurate even
 * when ticks run late. stop clears the running flag, cancels the loop and redraws, leaving the
 * view empty.
 */
package org.brironor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import org.brironor.base.GameTableActivity;
import org.brironor.layout.BaseLayout;

/**
 * A turn timer: a ring that empties from "current" to "total" seconds, then stops.
 */
public final class ProgressIndicator extends BaseLayout implements Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long startTime;
    private long totalMillis;
    private boolean running;

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, onDraw is skipped and no ring appears.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFCC00);
    }

    /** Binds a seat's timer, which no attachLayout call reaches, to the screen. */
    public final void setOwner(GameTableActivity owner) {
        bind(owner);
    }

    /** Starts at current of total seconds; "12/30" leaves 18 seconds. */
    public final void start(int current, int total) {
        // Multiplying by 1000L keeps the product in long arithmetic.
        startTime = SystemClock.uptimeMillis() - current * 1000L;
        totalMillis = total * 1000L;
        running = true;
        // Cancels the loop of an earlier start, so a restart doesn't run two loops side by side.
        removeCallbacks(this);
        post(this);
    }

    public final void stop() {
        running = false;
        removeCallbacks(this);
        invalidate();
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        if (SystemClock.uptimeMillis() - startTime >= totalMillis) {
            stop();
        } else {
            invalidate();
            postDelayed(this, 100);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // Fraction of time left: 18 s of 30 gives 0.6, an arc of 216 degrees from the top. It
            // is clamped at 0 when a frame lands after the time ran out.
            float left = 1f - (SystemClock.uptimeMillis() - startTime) / (float) totalMillis;
            // Half the stroke width keeps the stroke inside the view's edges.
            float inset = paint.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, -90, 360 * Math.max(0f, left), false, paint);
        }
    }
}
