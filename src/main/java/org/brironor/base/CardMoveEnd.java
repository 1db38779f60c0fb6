package org.brironor.base;

import org.brironor.lifecycle.LifecycleListener;
import org.brironor.widget.CardView;

/** A closed card that has reached its seat leaves the table. */
final class CardMoveEnd implements LifecycleListener {
	private final CardView view;

	CardMoveEnd(GameTableActivity activity, CardView view) {
		this.view = view;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onEnd() {
		view.reset();
	}
}
