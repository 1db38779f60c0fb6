package org.brironor.base;

import org.brironor.layout.ArrangeCallback;

/** Like GroupCallback, but server commands wait on for the given delay after the move. */
final class TimedCallback implements ArrangeCallback, Runnable {
	private final GameTableActivity activity;
	private final long delay;

	TimedCallback(GameTableActivity activity, long delay) {
		this.activity = activity;
		this.delay = delay;
	}

	@Override
	public void onStart() {
		Application.getInstance().markNavigating();
	}

	@Override
	public void onFinish() {
		activity.handler.postDelayed(this, delay);
	}

	@Override
	public void run() {
		Application.getInstance().clearNavigating();
	}
}
