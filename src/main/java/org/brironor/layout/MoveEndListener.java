/*
 * Animation listener for the move-out translation: on end it posts a HideAfterMoveRunnable with
 * the target board, text and moving view it was built with. Start and repeat are ignored.
 */
package org.brironor.layout;

import android.view.View;
import android.view.animation.Animation;

import org.brironor.widget.BoardState;

final class MoveEndListener implements Animation.AnimationListener {
	final MoveOutRunnable parent;
	private final BoardState table;
	private final String text;
	private final View view;

	MoveEndListener(MoveOutRunnable parent, BoardState state, String string,
			View movingText) {
		this.parent = parent;
		this.table = state;
		this.text = string;
		this.view = movingText;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Posting runs the hide and text update later from the layout's message queue rather than
		// inside the animation callback.
		this.parent.layout.post(new HideAfterMoveRunnable(this, this.table,
				this.text, this.view));
	}
}
