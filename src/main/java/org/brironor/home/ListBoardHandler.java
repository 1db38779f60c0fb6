/*
 * Queued on the activity's thread, it handles two message kinds for ListBoardActivity. Message 0
 * recycles a BoardPage: the page is unregistered, reset, removed from the adapter, reloaded for a
 * new room and reinserted at a given position. PageChangeListener uses this to slide its
 * three-page window. Message 1 carries a Boolean and, when it is true, sends a board list request
 * for the activity's current game, table type, room and channel through ProfileService.
 */
package org.brironor.home;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;
import org.brironor.ui.BoardPage;

final class ListBoardHandler extends Handler {
    final ListBoardActivity activity;

    ListBoardHandler(ListBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            BoardPage page = (BoardPage) msg.obj;
            int index = msg.arg1;
            int id = msg.arg2;
            // The old id key is dropped first, because the page is rekeyed under its new room id
            // below.
            activity.tableViews.remove(page.getPageId());
            // remove
            page.reset();
            activity.adapter.removePage(page);
            activity.pageIndicator.notifyDataSetChanged();
            // An arg2 of Integer.MIN_VALUE reloads the page's own room.
            id = id == Integer.MIN_VALUE ? page.getPageId() : id;
            // add new item
            page.loadData(activity.formatRoomName(id));
            page.setPageIndex(id);
            page.setPageId(id);
            activity.adapter.insertPage(page, index);
            // Inserting at the front shifts the other pages right, so the pager is moved back to
            // the middle page.
            if (index == 0)
                activity.pageIndicator.setCurrentItem(1);
            activity.tableViews.put(id, page);
            activity.pageIndicator.notifyDataSetChanged();
        } else if (msg.what == 1) { // pending action

            // False skips the request. PageChangeListener passes the selected page's isActive
            // result here, while requestBoardList and RefreshCallback pass true.
            boolean value = (Boolean) msg.obj;
            if (value) {
                ProfileService srv = ProfileService.getInstance();
                int gid = activity.gameId;
                int rtid = activity.roomTypeId;
                int hid = activity.pendingRoomId;
                int clid = activity.channelId;
                Map<String, String> params = new HashMap<>();
                AttrDatabase rs = AttrDatabase.getInstance();
                ExtDatabase ef = ExtDatabase.getInstance();

                // The command name and the parameter names are looked up by number in two shared
                // tables, and every value is sent as a decimal string.
                String cmd = ef.getName(10);
                String gameName = rs.getName(22);
                String gameIndex = rs.getName(23);
                String tableIndex = rs.getName(12);
                String roomId = rs.getName(24);
                String channel = rs.getName(27);
                params.put(gameName, cmd);
                params.put(gameIndex, String.valueOf(gid));
                params.put(tableIndex, String.valueOf(rtid));
                params.put(roomId, String.valueOf(hid));
                params.put(channel, String.valueOf(clid));
                srv.send(params, false);

            }
        }
    }

}
