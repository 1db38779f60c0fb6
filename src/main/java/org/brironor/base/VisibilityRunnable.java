package org.brironor.base;

import android.view.View;
import android.widget.ImageView;

/** Shows the network icon while the connection is good, hides it otherwise. */
final class VisibilityRunnable implements Runnable {
	private final ImageView view;
	private final boolean visible;

	VisibilityRunnable(GameTableActivity activity, ImageView view, boolean visible) {
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void run() {
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
