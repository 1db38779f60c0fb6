/*
 * Wraps a card collection in a suspend of the service when the animation starts and a resume when
 * it finishes; arrival does nothing.
 */
package org.brironor.home;

import org.brironor.callback.AnimationCallback;

final class ClearCallback implements AnimationCallback {

	PokerTableScreen screen;

	ClearCallback(PokerTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onStart() {
		PokerTableScreen.suspendService();
	}

	@Override
	public void onArrive() {
	}

	@Override
	public void onFinish() {
		PokerTableScreen.resumeService();
	}
}
