/*
 * Posted by MoveEndListener once a moving view stops. It hides the board's image, makes the moving
 * view invisible and records it in the layout's hidden-view list.
 */
package org.brironor.layout;

import android.view.View;

import org.brironor.widget.BoardState;

final class HideAfterMoveRunnable implements Runnable {
	final MoveEndListener parent;
	private final BoardState table;
	private final String text;
	private final View view;

	HideAfterMoveRunnable(MoveEndListener parent, BoardState state,
			String string, View movingText) {
		this.parent = parent;
		this.table = state;
		this.text = string;
		this.view = movingText;
	}

	@Override
	public final void run() {
		try {
			this.parent.parent.layout.hideImage(this.table);

			this.view.setVisibility(View.INVISIBLE);
			this.parent.parent.layout.hiddenViews.add(this.view);
			// A null board still hides the view but shows no text.
			if (this.table != null) {
				this.parent.parent.layout.showText(this.table, this.text);
			}
		} catch (Exception ex) {

		}
	}
}
