/*
 * Supplies fan-out rotations for up to three cards, mirrored per player, plus a mode read from a
 * layout dimension and a rotate animation built from a target angle.
 */
package org.brironor.layout;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.widget.BoardState;
import org.brironor.widget.RotationProvider;

final class CardFanParams implements RotationProvider {
	final PokerLayout layout;

	CardFanParams(PokerLayout pokerLayout) {
		this.layout = pokerLayout;
	}

	@Override
	public final float nextRotation(BoardState cardView, int index) {
		int rotation = 0;
		boolean mirrored = cardView.player.isMirrored();
		// Index 0 gets -15 degrees, or -1 when mirrored; 1 gets 5, or 15 mirrored; 2 gets 15; any
		// other index gets 0.
		switch (index) {
		case 0: {
			rotation = (mirrored ? -1 : -15);
			break;
		}
		case 1: {
			rotation = (mirrored ? 15 : 5);
			break;
		}
		case 2: {
			rotation = 15;
			break;
		}
		}
		return rotation;
	}

	@Override
	public final int getMode() {
		return this.layout.getDimension(R.dimen.layy6);
	}

	/**
	 * The card turns about its bottom-left corner.
	 */
	@Override
	public final RotateAnimation createRotation(float toDegrees) {
		return new RotateAnimation(0.0f, toDegrees, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	}
}
