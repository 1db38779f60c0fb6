package org.brironor.base;

/** Run by TaskRunner when the server announces its shutdown (121, state 2): back to the login screen. */
final class ShutdownCallback implements Runnable {
	private final GameBaseActivity activity;

	ShutdownCallback(GameBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.restartApp();
	}
}
