/*
 * Removes a friend by user id through ProfileService once the user confirms the dialog in
 * FriendListFragment.
 */
package org.brironor.ui;

import org.brironor.model.FriendInfo;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class RemoveFriendCallback implements ConfirmCallback {
	final FriendListFragment owner;
	private final FriendInfo item;

	RemoveFriendCallback(FriendListFragment owner, FriendInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onConfirm(ConfirmDialog dialog) {
		ProfileService.getInstance().removeFriend(item.userId);
	}
}
