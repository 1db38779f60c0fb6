package org.brironor.home;

import org.brironor.utils.dialog.ForgotPasswordListener;

/** The forgot-password dialog's answer: connects and asks the server for the account's recovery. */
final class ConnectCallback implements ForgotPasswordListener {
	private final LoginActivity activity;

	ConnectCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccountEntered(String accountId) {
		activity.accountId = accountId;
		if (activity.loginStage == 0) {
			new ConnectThread(activity, 3).start();
		}
	}
}
