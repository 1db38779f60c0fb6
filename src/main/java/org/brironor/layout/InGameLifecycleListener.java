/*
 * Lifecycle listener that ignores start and calls the arrange callback's onFinish on end; onEnd
 * requires a non-null callback, since it has no check.
 */
package org.brironor.layout;

import org.brironor.lifecycle.LifecycleListener;

final class InGameLifecycleListener implements LifecycleListener {
	final InGameLayout layout;
	private final ArrangeCallback listener;

	InGameLifecycleListener(InGameLayout layout, ArrangeCallback l) {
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
