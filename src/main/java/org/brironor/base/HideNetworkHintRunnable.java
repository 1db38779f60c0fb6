/*
 * When run, hides the activity's network hint view with GONE, so it stops taking up layout space
 * too.
 */
package org.brironor.base;

import android.view.View;

final class HideNetworkHintRunnable implements Runnable {
	private final GameTableActivity activity;

	HideNetworkHintRunnable(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hintNetworkStateView.setVisibility(View.GONE);
	}
}
