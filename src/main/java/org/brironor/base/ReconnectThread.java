package org.brironor.base;

/**
 * Connects again off the UI thread. A new connection logs in again with the saved user (see
 * GameTableActivity.onPacket); a failure shows the message and offers another try.
 */
final class ReconnectThread extends Thread {
	private final GameTableActivity activity;
	private final String message;

	ReconnectThread(GameTableActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.checkConnection();
		} catch (Exception e) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showToast(message);
					activity.showReconnectDialog();
				}
			});
		}
	}
}
