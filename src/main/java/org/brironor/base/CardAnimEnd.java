package org.brironor.base;

import org.brironor.layout.LayoutCallback2;

/** Pauses server commands for a group move; the pause ends in animateGroupsToDesk's finally. */
final class CardAnimEnd implements LayoutCallback2 {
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
