package org.brironor.ui;

import org.brironor.model.FriendInfo;

/**
 * Receives the FriendInfo the user tapped in CommandListFragment.
 */
public interface OnItemSelectedListener {
    void onItemSelected(FriendInfo item);
}
