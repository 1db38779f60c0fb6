package org.brironor.base;

import android.app.Activity;

/** Applies a screen's enter/exit animation pair to the transition just started or finished. */
final class TransitionHelper {
	private TransitionHelper() {
	}

	static void apply(Activity activity, int enterAnim, int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
