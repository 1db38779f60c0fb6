package org.brironor.base;

import org.brironor.utils.dialog.LoadingManager;

/** Run by TaskRunner once the server reports the connection ready (121, state 0); no body is shown, so it only ends the wait. */
final class ConnectedCallback implements Runnable {
	ConnectedCallback(GameBaseActivity activity) {
	}

	@Override
	public void run() {
		LoadingManager.getInstance().hide();
	}
}
