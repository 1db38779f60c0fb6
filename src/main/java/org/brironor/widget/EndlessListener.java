package org.brironor.widget;

import android.widget.AbsListView;

public interface EndlessListener {
    /** The list was scrolled to its end while more items exist. */
    void onLoadMore();

    void onScrollStateChanged(AbsListView view, int scrollState);
}
