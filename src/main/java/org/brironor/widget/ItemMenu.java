package org.brironor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A menu entry that can be checked (its background can show state_checked) and may carry the
 * action it stands for.
 */
public final class ItemMenu extends TextView implements Checkable {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private boolean checked;
    private String action;

    public ItemMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    protected final int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED);
        }
        return state;
    }

    /** The action of this entry, or null when it has none. */
    public final String getAction() {
        return action;
    }

    public final void setAction(String action) {
        this.action = action;
    }
}
