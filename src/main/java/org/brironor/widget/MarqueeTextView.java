/*
 * Scrolls its single line by drawing it shifted left. start sets the offset to the view's width
 * and posts step. Each step then moves the text 2 dp left and posts itself again after 16 ms. When
 * the text's right end passes the left edge, the offset goes back to the width and a repeat is
 * reported. The third time this happens, the loop stops with a finish.
 */
package org.brironor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line of text that scrolls in from the right edge and across the view, PASSES times. */
public class MarqueeTextView extends TextView {
    private static final int PASSES = 3;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private MarqueeListener listener;
    private float offset;
    private int pass;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setHorizontallyScrolling(true);
    }

    public void setMarquee(String text) {
        setText(text);
    }

    public void setMarqueeListener(MarqueeListener listener) {
        this.listener = listener;
    }

    /** Starts over; a listener set afterwards hears only the repeats and the finish. */
    public void start() {
        // This removes a pending step, so a restart never runs two step loops at once.
        removeCallbacks(step);
        pass = 0;
        offset = getWidth();
        if (listener != null) {
            listener.onMarqueeStart();
        }
        post(step);
    }

    void advance() {
        offset -= 2 * getResources().getDisplayMetrics().density;
        if (offset < -getPaint().measureText(getText().toString())) {
            if (++pass == PASSES) {
                if (listener != null) {
                    listener.onMarqueeFinish();
                }
                return;
            }
            offset = getWidth();
            if (listener != null) {
                listener.onMarqueeRepeat();
            }
        }
        invalidate();
        postDelayed(step, 16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moving the canvas by offset shifts only the drawn text. The view itself stays in place.
        canvas.translate(offset, 0);
        super.onDraw(canvas);
    }
}
