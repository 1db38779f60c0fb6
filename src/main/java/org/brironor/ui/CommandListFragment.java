/*
 * Shows the child commands of incoming messages as FriendInfo rows in one shared items list.
 * initView hands that list to the adapter and installs a click listener that passes the tapped row
 * to selectListener. handleMessage appends each message's children, refreshes the adapter once it
 * exists, and then shows or hides the empty label.
 */
package org.brironor.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.CommandListAdapter;
import org.brironor.model.FriendInfo;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;

public final class CommandListFragment extends BasePage {
    private ListView listView;
    private View emptyLabel;
    private CommandListAdapter adapter;
    private Map<String, Bitmap> thumbnails;
    OnItemSelectedListener selectListener;
    /**
     * Handed to the adapter in initView and read by position in CommandItemClickListener, so both
     * see rows added by handleMessage.
     */
    List<FriendInfo> items;

    public CommandListFragment() {
        items = new ArrayList<FriendInfo>(10);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public final void initView(View container) {
        listView = (ListView) container.findViewById(R.id.list_view_id);
        emptyLabel = container.findViewById(R.id.empty_label_id);
        // Thumbnails must be set before initView. A later setThumbnails swaps the field but not
        // the map already handed to the adapter.
        adapter = new CommandListAdapter(getActivity(), (ArrayList) items, thumbnails);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CommandItemClickListener(this));
    }

    public final void setThumbnails(Map<String, Bitmap> maps) {
        thumbnails = maps;
    }

    public final void setSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public final void handleMessage(CommandMessage message) {
        Command command = (Command) message.obj;
        Vector<Command> sub = command.getChildren();
        if (sub != null) {
            // Children are appended and earlier rows are never removed, so two messages with three
            // children each leave six rows.
            for (Command subCmd : sub) {
                FriendInfo item = new FriendInfo();
                item.setCommand(subCmd);
                items.add(item);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // stale is cleared only when the message carries sub-commands.
            stale = false;
        }
        // Runs even when the message has no children, so such a message still hides the label if
        // rows from earlier messages remain.
        if (emptyLabel != null) {
            if (!items.isEmpty()) {
                emptyLabel.setVisibility(View.GONE);
                return;
            }
            emptyLabel.setVisibility(View.VISIBLE);
        }
    }
}
