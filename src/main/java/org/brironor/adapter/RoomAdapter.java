/*
 * Shows RoomItem entries as centered text cells with the room's name and count on two lines and a
 * minimum height of 64 density-independent pixels.
 */
package org.brironor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.brironor.model.RoomItem;

/**
 * Grid cells of rooms: the room's number and its player count.
 */
public final class RoomAdapter extends ArrayAdapter<RoomItem> {
    public RoomAdapter(Context context, ArrayList<RoomItem> items) {
        // Cells come from getView below, which builds its own TextView instead of inflating this
        // resource id.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight((int) (64 * getContext().getResources().getDisplayMetrics().density));
        }
        RoomItem item = getItem(position);
        cell.setText(item.name + "\n" + item.count);
        return cell;
    }
}
