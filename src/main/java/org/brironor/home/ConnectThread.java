package org.brironor.home;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.dialog.LoadingManager;

/**
 * Connects to the server off the UI thread for the given login stage (1 login, 2 register, 3 forgot
 * password); ProfileService then calls LoginActivity.onPacket once, which sends that stage's request.
 */
final class ConnectThread extends Thread {
	private final LoginActivity activity;

	ConnectThread(LoginActivity activity, int stage) {
		this.activity = activity;
		activity.loginStage = stage;
		LoadingManager.getInstance().show(true);
	}

	@Override
	public void run() {
		try {
			activity.checkConnection();
		} catch (Exception e) {
			LoadingManager.getInstance().hide();
			activity.onConnectError(e, activity.getString(R.string.connect_error));
		}
	}
}
