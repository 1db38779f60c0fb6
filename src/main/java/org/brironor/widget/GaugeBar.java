package org.brironor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.brironor.model.Meld;
import org.brironor.utils.card.group.CardSet;

/**
 * The bet slider: the player drags along the bar to pick an amount between the two limits the
 * turn gives; the card sets of the own hand are listed above it.
 */
public class GaugeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long min;
    private long max;
    private long value;
    private Meld meld;

    public GaugeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public boolean isActive() {
        return getVisibility() == VISIBLE;
    }

    public long getValue() {
        return value;
    }

    /** Shows the bar from min to max, at min; meld may be null. */
    public void start(long min, long max, Meld meld) {
        this.min = min;
        this.max = Math.max(min, max);
        this.value = min;
        this.meld = meld;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float part = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        value = min + Math.round((max - min) * part);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - paint.getTextSize();
        float x = max == min ? getWidth() : getWidth() * (value - min) / (float) (max - min);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, y - 4, getWidth(), y + 4, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, y - 4, x, y + 4, paint);
        canvas.drawText(String.valueOf(value), Math.min(x, getWidth() - paint.measureText(String.valueOf(value))),
                y - 8, paint);
        if (meld != null) {
            float line = paint.getTextSize();
            for (CardSet set : meld.sets) {
                canvas.drawText(set.cards, 0, line, paint);
                line += paint.getTextSize();
            }
        }
    }
}
