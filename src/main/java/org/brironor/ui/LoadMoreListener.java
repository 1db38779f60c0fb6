/*
 * Answers the endless list's load-more request by asking ProfileService for more rows, choosing
 * the call from the fragment's page id.
 */
package org.brironor.ui;

import android.widget.AbsListView;

import org.brironor.service.ProfileService;
import org.brironor.widget.EndlessListener;

final class LoadMoreListener implements EndlessListener {
    final FriendListFragment owner;

    LoadMoreListener(FriendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        // -2 calls loadFirstPage and -1 loadNextPage; any other value except Integer.MIN_VALUE
        // calls loadPage with it, and MIN_VALUE requests nothing. Each call gets the current row
        // count.
        int cursor = owner.getPageId();
        if (cursor == -2) {
            ProfileService service = ProfileService.getInstance();
            int size = owner.friends.size();
            service.loadFirstPage(size);
        } else if (cursor == -1) {
            ProfileService service = ProfileService.getInstance();
            int size = owner.friends.size();
            service.loadNextPage(size);
        } else if (cursor != Integer.MIN_VALUE) {
            ProfileService service = ProfileService.getInstance();
            int size = owner.friends.size();
            service.loadPage(size, cursor);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
