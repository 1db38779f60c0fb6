package org.brironor.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that reports the size of its text, for placing it centred on a point.
 */
public final class FontView extends TextView {
    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getTextWidth() {
        return getPaint().measureText(String.valueOf(getText()));
    }

    public final float getTextHeight() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
