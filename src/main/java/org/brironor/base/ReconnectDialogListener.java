/*
 * Confirming the reconnect dialog starts a fresh ReconnectThread for the table activity.
 */
package org.brironor.base;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ReconnectDialogListener implements ConfirmCallback {
	private final GameTableActivity activity;

	ReconnectDialogListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(ConfirmDialog dialog) {
		// The connect runs off the UI thread; a failure shows this dialog again, so retries
		// repeat.
		new ReconnectThread(activity, null).start();
	}
}
