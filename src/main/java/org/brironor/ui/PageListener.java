package org.brironor.ui;

import android.view.View;
import android.widget.ListView;

/**
 * Told when a page's view, and a list page's list, is ready, so the host can place hints on them.
 */
public interface PageListener {
    void onPageViewReady(BasePage page, View view);

    void onPageListReady(BasePage page, ListView list);
}
