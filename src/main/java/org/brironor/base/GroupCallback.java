package org.brironor.base;

import org.brironor.layout.ArrangeCallback;

/** Server commands wait while the desk's cards are laid out. */
public final class GroupCallback implements ArrangeCallback {
	public GroupCallback(GameTableActivity activity) {
	}

	@Override
	public void onStart() {
		Application.getInstance().markNavigating();
	}

	@Override
	public void onFinish() {
		Application.getInstance().clearNavigating();
	}
}
