package org.brironor.model;

import android.view.View;

/** A tutorial hint: the text shown pointing at view, once per key. */
public final class AnchorItem {
    public final String key, text;
    public final boolean priority;
    public final View view;

    public AnchorItem(String key, boolean priority, View view, String text) {
        this.key = key;
        this.priority = priority;
        this.view = view;
        this.text = text;
    }
}
