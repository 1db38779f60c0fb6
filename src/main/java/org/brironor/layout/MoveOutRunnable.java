/*
 * Animates a shared view from one board's position to another's and shows text on the source board
 * as it starts. The end is handed to MoveEndListener and then HideAfterMoveRunnable, which hide
 * the view and show the target text on the destination board. Any exception in run is caught, so a
 * failed lookup skips the animation.
 */
package org.brironor.layout;

import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.widget.BoardState;

final class MoveOutRunnable implements Runnable {
	final OnTopLayout layout;
	private final BoardState fromTable;
	private final BoardState toTable;
	private final String text;
	private final String targetText;

	MoveOutRunnable(OnTopLayout layout, BoardState state,
			BoardState toTable, String txt, String targetText) {
		this.layout = layout;
		this.fromTable = state;
		this.toTable = toTable;
		this.text = txt;
		this.targetText = targetText;
	}

	@Override
	public final void run() {
		try {
			final Point startPos = layout.getPosition(this.fromTable);
			final Point endPos = layout.getPosition(this.toTable);
			final View movingText = layout.getIntercardView();

			// Both endpoints shift by the same layx45 dimension on both axes, so the path length
			// is unchanged; e.g. with an offset of 45, a start at (200, 300) begins at (155, 255).
			final TranslateAnimation moveout = new TranslateAnimation(startPos.x
					- layout.getDimension(R.dimen.layx45),
					endPos.x - layout.getDimension(R.dimen.layx45),
					startPos.y - layout.getDimension(R.dimen.layx45),
					endPos.y - layout.getDimension(R.dimen.layx45));
			// Lasts one second and slows toward the end with a decelerate factor of 2.
			moveout.setDuration(1000L);
			moveout.setInterpolator(new DecelerateInterpolator(2.0F));
			moveout.setAnimationListener(new MoveEndListener(this, this.toTable, this.targetText, movingText));

			// Source text appears only when a source board exists; the animation still runs
			// without one.
			if (this.fromTable != null) {
				this.layout.showText(this.fromTable, this.text);
			}
			movingText.startAnimation(moveout);
		} catch (Exception ex) {

		}
	}
}
