/*
 * Records a view in the owning layout's hiddenViews collection, then makes it invisible while it
 * keeps its space; a null view is ignored.
 */
package org.brironor.layout;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final ViewHideListener owner;
	private final View view;

	HideViewRunnable(ViewHideListener viewHideListener, View view) {
		this.owner = viewHideListener;
		this.view = view;
	}

	@Override
	public final void run() {
		if (this.view != null) {
			this.owner.layout.hiddenViews.add(this.view);
			this.view.setVisibility(View.INVISIBLE);
		}
	}
}
