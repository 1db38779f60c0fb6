/*
 * Receives taps on a friend row's menu icon, along with that row's friend.
 */
package org.brironor.adapter;

import android.view.View;

import org.brironor.model.FriendInfo;

public interface ItemMenuListener {
    void onItemMenuRequested(View view, FriendInfo friend);
}
