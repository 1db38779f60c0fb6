/*
 * Reports a tapped room to RoomListFragment's listener together with its position and the ids of
 * every room in the grid's current adapter; the position indexes that id array.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.RoomItem;

final class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final RoomListFragment owner;

    RoomItemClickListener(RoomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoomItem roomItem = (RoomItem) parent.getItemAtPosition(position);
        // Without a listener the tap is ignored and no ids are collected.
        if (owner.listener != null) {
            RoomSelectListener listener = owner.listener;
            // Ids of all rooms currently shown in the grid
            int count = parent.getCount();
            int[] ids = new int[count];
            for (int i = 0; i < count; i++) {
                RoomItem room = (RoomItem) parent.getItemAtPosition(i);
                ids[i] = room.getRoomId();
            }
            listener.onRoomSelected(roomItem, ids, position);
        }
    }
}
