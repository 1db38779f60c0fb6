/*
 * Passes each Facebook session status change, with its state and any exception, to
 * LoginActivity.onSessionStateChange for the stored activity.
 */
package org.brironor.home;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback implements Session.StatusCallback {
	private final LoginActivity activity;

	SessionStatusCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		LoginActivity.onSessionStateChange(activity, state, exception);
	}
}
