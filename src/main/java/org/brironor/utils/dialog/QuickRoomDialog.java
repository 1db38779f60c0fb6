/*
 * Builds a pick list from a server command. Each child command's params become one RoomOption,
 * with two ints parsed from attribute lookups 23 and 12 and a name from lookup 30. The names fill
 * the list in the dialog_confirm layout, and a tapped row hands the RoomOption at the same
 * position to the listener.
 */
package org.brironor.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.model.RoomOption;
import org.brironor.utils.CardResources;

/**
 * The rooms of reply 8 to pick from: one per child, with game (23), room (12) and name (30), the indexes the
 * room requests use. A pick goes to the listener, which closes the dialog.
 */
public class QuickRoomDialog extends ConfirmDialog {
    private RoomPickListener listener;

    public QuickRoomDialog(Context context, Command command) {
        super(context, R.layout.dialog_confirm);
        // rooms and names are filled in the same loop, so list position i in names always matches
        // rooms.get(i); keep them parallel if either changes.
        final List<RoomOption> rooms = new ArrayList<RoomOption>();
        List<String> names = new ArrayList<String>();
        AttrDatabase attrs = AttrDatabase.getInstance();
        for (Command child : command.getChildren()) {
            Map<String, String> params = child.getParams();
            RoomOption room = new RoomOption(CardResources.parseInt(attrs.lookup(params, 23)),
                    CardResources.parseInt(attrs.lookup(params, 12)), attrs.lookup(params, 30));
            rooms.add(room);
            names.add(room.name);
        }
        // The list view is hidden in the shared layout until this dialog makes it visible.
        ListView list = (ListView) findViewById(R.id.dialog_list);
        list.setVisibility(ListView.VISIBLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read here with no null check, so setRoomPickListener must be
                // called before the user can tap a row.
                listener.onRoomPicked(rooms.get(position));
            }
        });
    }

    public void setRoomPickListener(RoomPickListener listener) {
        this.listener = listener;
    }
}
