package org.brironor.base;

import android.view.View;
import android.view.animation.Animation;

/** Once the kicked seat's copy has slid away, it is taken off the layout (posted, not during the draw). */
final class CloneDeskEnd implements Animation.AnimationListener, Runnable {
	private final GameTableActivity activity;
	private final View view;

	CloneDeskEnd(GameTableActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		activity.commonLayout.post(this);
	}

	@Override
	public void run() {
		activity.commonLayout.removeView(view);
	}
}
