/*
 * Draws a progress ring. Each frame paints a faint full circle as the track, then the yellow arc
 * of setProgress degrees over it, starting at the top and running clockwise. Its bounds respect
 * padding and are inset by half the stroke so the stroke isn't clipped.
 */
package org.brironor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc of the given number of degrees, clockwise from the top.
 */
public final class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Degrees of the arc, 0 to 360. */
    public final void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        // The one Paint is recoloured for each pass; the track is drawn first so the arc covers
        // it.
        paint.setColor(0x40FFFFFF);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFFFCC00);
        canvas.drawArc(bounds, -90, progress, false, paint);
    }
}
