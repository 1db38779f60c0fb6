/*
 * When the exit confirmation dialog is confirmed, tells the table activity to report the exit; the
 * dialog itself is left alone.
 */
package org.brironor.base;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ExitDialogListener implements ConfirmCallback {
	private final GameTableActivity activity;

	ExitDialogListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		activity.reportExit();
	}
}
