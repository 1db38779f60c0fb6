package org.brironor.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Tag of a mail row: its text and its action icon.
 */
public final class MailItemHolder {
    TextView textView;
    public View settingView;
}
