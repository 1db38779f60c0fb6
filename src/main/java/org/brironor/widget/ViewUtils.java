package org.brironor.widget;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the click listener when the view exists. */
    public static void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
