package org.brironor.home;

/** Facebook action waiting for a session (LoginActivity.facebookState). */
enum PostMode {
	NONE
}
