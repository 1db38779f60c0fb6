package org.brironor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose selected state (shown by its background) is switched by its owner.
 */
public final class ToggleButton extends Button {
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
