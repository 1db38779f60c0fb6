/*
 * Item-click handler that FriendListFragment.initView installs; it reads the friend from the
 * adapter view's item at the tapped position, not from the fragment's list.
 */
package org.brironor.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.brironor.model.FriendInfo;

import org.brironor.home.GameRoomActivity;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListFragment owner;

    FriendItemClickListener(FriendListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens GameRoomActivity for the tapped friend, passing the username under "username_key"
        // as menu case 0 does.
        FriendInfo friend = (FriendInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(view.getContext(), GameRoomActivity.class);
        String key = "username_key";
        String value = friend.username;
        intent.putExtra(key, value);
        // The tapped row's context is used both to build the intent and to start it, rather than
        // the fragment's activity.
        Context context = view.getContext();
        context.startActivity(intent);
    }
}
