/*
 * Forwards a tap on a CommandListFragment row to that fragment's select listener, passing the
 * FriendInfo found at the tapped position.
 */
package org.brironor.ui;

import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.FriendInfo;

final class CommandItemClickListener implements AdapterView.OnItemClickListener {
    final CommandListFragment owner;

    CommandItemClickListener(CommandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (owner.selectListener != null) {
                // Reads owner.items by position rather than asking the adapter view; any exception
                // from the lookup or the callback is caught and the tap is dropped.
                owner.selectListener.onItemSelected((FriendInfo) owner.items.get(position));
            }
        } catch (Exception e) {
        }
    }
}
