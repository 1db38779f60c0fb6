package org.brironor.home;

import android.view.View;

/** Hides the login splash, then lets the tutorial start. */
final class HideLoadingTask implements Runnable {
	private final LoginActivity activity;

	HideLoadingTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.splashLayout.setVisibility(View.GONE);
		activity.showTutorialIfNeeded();
	}
}
