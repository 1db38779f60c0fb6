package org.brironor.base;

import org.brironor.callback.AvatarAnimationCallback;

/** Server commands wait while the dealt cards fly. */
final class GroupDealCallback implements AvatarAnimationCallback {
	GroupDealCallback(GameTableActivity activity) {
	}

	@Override
	public void onStart() {
		Application.getInstance().markNavigating();
	}

	@Override
	public void onEnd() {
		Application.getInstance().clearNavigating();
	}
}
