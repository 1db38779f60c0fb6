/*
 * Receives the FriendInfo the user picked from a ListPage.
 */
package org.brironor.ui;

import org.brironor.model.FriendInfo;

public interface ItemSelectListener {
	void onItemSelected(FriendInfo item);
}
