/*
 * Posted when a score's hold animation ends; sets the score text view to GONE, and does nothing
 * for a null view.
 */
package org.brironor.layout;

import android.view.View;

import org.brironor.widget.FontView;

final class HideTextRunnable implements Runnable {
	final ScoreEndListener parent;
	private final FontView view;

	HideTextRunnable(ScoreEndListener parent, FontView view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void run() {
		if (this.view != null) {
			this.view.setVisibility(View.GONE);
		}
	}
}
