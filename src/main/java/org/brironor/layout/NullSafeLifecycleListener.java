/*
 * Lifecycle listener that ignores start and, on end, calls the arrange callback's onFinish only
 * when a callback was given; a null callback makes it a no-op.
 */
package org.brironor.layout;

import org.brironor.lifecycle.LifecycleListener;

final class NullSafeLifecycleListener implements LifecycleListener {
	final InGameLayout layout;
	private final ArrangeCallback listener;

	NullSafeLifecycleListener(InGameLayout layout, ArrangeCallback l) {
		this.layout = layout;
		this.listener = l;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onEnd() {
		if(this.listener != null) {
			this.listener.onFinish();
		}
	}
}
