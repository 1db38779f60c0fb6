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
        Object item = parent.getItemAtPosition(position);
        RoomItem roomItem = (RoomItem) item;
        // Room ids are collected only when a listener is set.
        if (owner.listener != null) {
            RoomSelectListener listener = owner.listener;
            // Ids of all rooms currently shown in the grid
            int count = parent.getCount();
            int[] ids = new int[count];
            for (int i = 0; i < count; i++) {
                Object o = parent.getItemAtPosition(i);
                RoomItem ri = (RoomItem) o;
                ids[i] = ri.getRoomId();
            }
            listener.onRoomSelected(roomItem, ids, position);
        }
    }
}
