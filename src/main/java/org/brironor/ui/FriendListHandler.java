/*
 * Delayed handler that refreshes FriendListFragment's adapter on any message, ignoring the message
 * content and skipping the refresh until initView has created the adapter.
 */
package org.brironor.ui;

import android.os.Message;

import org.brironor.handler.DelayedHandler;

final class FriendListHandler extends DelayedHandler {
    final FriendListFragment owner;

    FriendListHandler(FriendListFragment owner, FriendListFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    protected final void handleMessage(Object object, Message msg) {
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
