package org.brironor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more items when its last row comes into view, once per
 * load: after onLoadMore it waits for finishLoading, and it asks only while setHasMore(true).
 */
public final class EndlessListview extends ListView implements AbsListView.OnScrollListener {
    private EndlessListener listener;
    private boolean hasMore;
    private boolean loading;

    public EndlessListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public final void setOnLoadMoreListener(EndlessListener listener) {
        this.listener = listener;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void finishLoading() {
        loading = false;
    }

    @Override
    public final void onScroll(AbsListView view, int first, int visible, int total) {
        if (listener != null && hasMore && !loading && first + visible >= total) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }
}
