package org.brironor.base;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.layout.ArrangeCallback;

/** Hands the deal layout's start and finish to the screen's callback. */
final class DealCallback implements ArrangeCallback {
	private final AvatarAnimationCallback callback;

	DealCallback(GameTableActivity activity, AvatarAnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onStart();
	}

	@Override
	public void onFinish() {
		callback.onEnd();
	}
}
