/*
 * Deletes one mail through ProfileService once the user confirms the delete dialog opened by
 * EmailActionListener for a mail outside the inbox.
 */
package org.brironor.ui;

import org.brironor.model.MailInfo;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DeleteConfirmCallback implements ConfirmCallback {
	final EmailActionListener owner;
	private final MailInfo item;

	DeleteConfirmCallback(EmailActionListener owner, MailInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onConfirm(ConfirmDialog confirmDialog) {
		ProfileService.getInstance().deleteMail(item.id);
	}
}
