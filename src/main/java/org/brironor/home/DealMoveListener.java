package org.brironor.home;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.callback.CardListener;
import org.brironor.widget.CardView;

/** The start and end of a Xi Dzach reveal, handed to the deal's callback. */
final class DealMoveListener implements CardListener {
	private final AvatarAnimationCallback callback;

	DealMoveListener(XiDzachGameActivity activity, AvatarAnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onMoveStart(CardView view) {
		callback.onStart();
	}

	@Override
	public void onMoveEnd(CardView view, Animation animation) {
		callback.onEnd();
	}
}
