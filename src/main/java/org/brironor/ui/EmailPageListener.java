/*
 * Page listener that also gets list scroll-state changes and unread-count updates.
 */
package org.brironor.ui;

import android.widget.AbsListView;

public interface EmailPageListener extends PageListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    void onUnreadCountChanged(int count);
}
