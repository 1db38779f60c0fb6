package org.brironor.base;

import org.brironor.layout.ArrangeCallback;

/** Pauses server commands for a group move; the pause ends in animateGroupsToDesk's finally. */
final class CardAnimEnd implements ArrangeCallback {
	CardAnimEnd(GameTableActivity activity) {
	}

	@Override
	public void onStart() {
		Application.getInstance().markNavigating();
	}

	@Override
	public void onFinish() {
	}
}
