/*
 * Runs a callback's finish step from a posted delay, catching and dropping any Exception so it
 * does not propagate out of run.
 */
package org.brironor.home;

import org.brironor.callback.AnimationCallback;

final class SafeRunnable implements Runnable {
	
	private final AnimationCallback cb;

	PokerTableScreen screen;

	SafeRunnable(PokerTableScreen screen, AnimationCallback cb) {
		this.screen = screen;
		this.cb = cb;
	}

	@Override
	public void run() {
		try {
			cb.onFinish();
		} catch (Exception e) {
		}
	}
}
