/*
 * Deletes the mail with the given id through ProfileService once the remove dialog opened from
 * EmailListPage is confirmed.
 */
package org.brironor.ui;

import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class RemoveEmailCallback implements ConfirmCallback {
	final EmailListPage owner;
	private final int itemId;

	RemoveEmailCallback(EmailListPage owner, int itemId) {
		this.owner = owner;
		this.itemId = itemId;
	}

	@Override
	public final void onConfirm(ConfirmDialog confirmDialog) {
		ProfileService.getInstance().deleteMail(itemId);
	}
}
