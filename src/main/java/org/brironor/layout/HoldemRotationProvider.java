/*
 * Supplies card rotation for HoldemLayout: a random tilt for each card and a rotation animation
 * about the view's center.
 */
package org.brironor.layout;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import org.brironor.widget.BoardState;
import org.brironor.widget.RotationProvider;

final class HoldemRotationProvider implements RotationProvider {
	final HoldemLayout layout;

	HoldemRotationProvider(HoldemLayout layout) {
		this.layout = layout;
	}

	@Override
	public final RotateAnimation createRotation(float current) {
		// Rotates from 0 to the given angle around 0.5 of the view's width and height.
		return new RotateAnimation(0.0f, current, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
	}

	@Override
	public final int getMode() {
		return 0;
	}

	@Override
	public final float nextRotation(BoardState board, int index) {
		// nextFloat lies in [0, 1), so the tilt lies in [-8, 8); for example 0.75 gives 12 − 8 =
		// 4.
		final float rotoff = layout.random.nextFloat()*16f;
		return rotoff - 8;
	}
}
