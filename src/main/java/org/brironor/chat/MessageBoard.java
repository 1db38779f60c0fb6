/*
 * A list view over the caller's message list: the caller appends lines, then calls refresh to
 * redraw and scroll.
 */
package org.brironor.chat;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The table chat's lines, newest last.
 */
public final class MessageBoard extends ListView {
    private final ArrayAdapter<ChatMessage> adapter;

    public MessageBoard(Context context, List<ChatMessage> messages) {
        super(context);
        // simple_list_item_1 shows each ChatMessage through its toString.
        adapter = new ArrayAdapter<ChatMessage>(context, android.R.layout.simple_list_item_1, messages);
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        // Scrolls to the newest line, which sits at the list's end.
        setSelection(adapter.getCount() - 1);
    }
}
