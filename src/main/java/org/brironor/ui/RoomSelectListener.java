/*
 * Receives the end of RoomListFragment's slide-in and its room taps.
 */
package org.brironor.ui;

import org.brironor.model.RoomItem;

public interface RoomSelectListener {
    void onSlideFinished();

    void onRoomSelected(RoomItem item, int[] roomIds, int position);
}
