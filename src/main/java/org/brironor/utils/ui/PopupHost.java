package org.brironor.utils.ui;

import android.app.Activity;
import android.view.View;

/** The screen a popup is shown over. */
public interface PopupHost {
    Activity getActivity();

    View getDecorView();
}
