package org.brironor.widget;

import android.view.View;

/**
 * A tap on a bottom-menu action: the action's index and the name it was offered under.
 */
public interface MenuCallback {
    boolean onMenuItemClick(View view, int menuIndex, String eventCode);
}
