/*
 * Reacts to page selection in the list board pager by updating the room name and the focused room.
 * If the user reached an edge page and more rooms lie beyond it, it queues a recycle message that
 * moves the opposite edge page to the new side with the next room id. Otherwise the selected room
 * becomes pendingRoomId, and a board request is queued only when the page reports itself active.
 * An inactive page just gets the current filter reapplied.
 */
package org.brironor.home;

import android.os.Message;
import android.support.v4.view.ViewPager;

import org.brironor.ui.BoardPage;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ListBoardActivity activity;

    PageChangeListener(ListBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int pos) {
    }

    @Override
    public final void onPageScrolled(int pos, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int pos) {
        try {
            final BoardPage page = (BoardPage) activity.adapter.getPage(pos);
            final int hid = page.getPageId();
            activity.roomNumberText.setText(activity.formatRoomName(hid));
            activity.focusedRoomId = hid;
            // find current room index
            int currentRoomIndex = Integer.MIN_VALUE;
            int[] roomIds = activity.roomIds;
            // Linear search; a room that is not in roomIds leaves the index at Integer.MIN_VALUE.
            for (int i = 0; i < roomIds.length; i += 1) {
                if (hid == roomIds[i]) {
                    currentRoomIndex = i;
                    break;
                }
            }
            // load data
            int loadRoomId = Integer.MIN_VALUE;
            int size = activity.roomIds.length;
            // Sliding needs more than three rooms and a room that is neither first nor last. For
            // example, with rooms 10 to 50 showing 20, 30, 40, selecting 40 at position 2 loads
            // 50, while selecting 50 loads nothing.
            if (size > 3 && currentRoomIndex != 0 && currentRoomIndex != (size - 1)) {
                if (pos == 0) {
                    loadRoomId = activity.roomIds[currentRoomIndex - 1];
                } else if (pos == 2) {
                    loadRoomId = activity.roomIds[currentRoomIndex + 1];
                }
            }
            if (loadRoomId != Integer.MIN_VALUE) {
                // select next page
                int index = 0;
                int position = 0;
                // select direction
                if (pos == 2) {
                    index = 0;
                    position = 2;
                } else if (pos == 0) {
                    index = 2;
                    position = 0;
                } else {
                    index = Integer.MIN_VALUE;
                    position = Integer.MIN_VALUE;
                }
                // remove, change and add view
                final BoardPage table1 = (BoardPage) activity.adapter.getPage(index);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = table1;
                msg.arg1 = position; // position to new added item
                msg.arg2 = loadRoomId; // room will be add
                // Posting with a 500 ms delay means the adapter changes only after this selection
                // callback has returned.
                activity.uiHandler.sendMessageDelayed(msg, 500);

            } else { // send pending action to render room information
                // pendingRoomId follows the selection only in this branch, so a recycling swipe
                // keeps the previous request room.
                activity.pendingRoomId = hid;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = page.isActive();
                activity.uiHandler.sendMessage(msg);

                if (!page.isActive())
                    page.applyFilter(activity.buildSortFilter());
            }
        } catch (Exception e) {
        }
    }
}
