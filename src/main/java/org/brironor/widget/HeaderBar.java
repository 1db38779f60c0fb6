/*
 * Gives one click listener to the header's clickable views by walking its tree of children, depth
 * first.
 */
package org.brironor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.brironor.layout.BaseLayout;

/**
 * The table's header: every clickable view in it goes to the listener.
 */
public final class HeaderBar extends BaseLayout {
    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(View.OnClickListener listener) {
        bindClickable(this, listener);
    }

    private static void bindClickable(ViewGroup group, View.OnClickListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A clickable view takes the listener, and its children are not searched. Only groups
            // that are not clickable are descended into.
            if (child.isClickable()) {
                child.setOnClickListener(listener);
            } else if (child instanceof ViewGroup) {
                bindClickable((ViewGroup) child, listener);
            }
        }
    }
}
