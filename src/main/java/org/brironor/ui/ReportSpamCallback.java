/*
 * Reports one mail as spam once the dialog is confirmed. It sends ProfileService a request that
 * maps attribute name 22 to extension name 108, and attribute name 81 to the mail id.
 */
package org.brironor.ui;

import java.util.HashMap;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ReportSpamCallback implements ConfirmCallback {
	final EmailListPage owner;
	private final int itemId;

	ReportSpamCallback(EmailListPage owner, int itemId) {
		this.owner = owner;
		this.itemId = itemId;
	}

	@Override
	public final void onConfirm(ConfirmDialog confirmDialog) {
		ProfileService service = ProfileService.getInstance();
		int mailId = itemId;
		Map<String, String> params = new HashMap<String, String>();
		AttrDatabase attrDb = AttrDatabase.getInstance();
		String modeAttr = attrDb.getName(22);
		// The same request shape used to open a mail, but with extension 108 in place of 82.
		params.put(modeAttr, ExtDatabase.getInstance().getName(108));
		params.put(attrDb.getName(81), String.valueOf(mailId));
		service.send(params, true);
	}
}
