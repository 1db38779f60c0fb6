/*
 * Lifecycle listener that ignores start and calls the arrange callback's onFinish on end, with no
 * null check on the callback.
 */
package org.brironor.layout;

import org.brironor.lifecycle.LifecycleListener;

final class ReleaseLifecycleListener implements LifecycleListener {
	final InGameLayout layout;
	private final ArrangeCallback listener;

	ReleaseLifecycleListener(InGameLayout layout, ArrangeCallback l) {
		this.layout = layout;
		this.listener = l;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onEnd() {
		this.listener.onFinish();
	}
}
