/*
 * Finishes a seat-to-dealer payment animation. On arrival the dealer is settled and the chip cue
 * plays. On finish the seat's chip stack is rebuilt, and each of its chip views is stopped and
 * hidden.
 */
package org.brironor.home;

import android.view.View;

import org.brironor.callback.AnimationCallback;
import org.brironor.effects.GameEffects;
import org.brironor.widget.BoardState;
import org.brironor.widget.ChipStack;
import org.brironor.widget.DealerView;

final class DealerAnimCallback implements AnimationCallback {

	private final DealerView d;
	private final BoardState znSeat;
	private final int seatIndex;
	private final long amount;
	PokerTableScreen screen;

	DealerAnimCallback(PokerTableScreen screen, DealerView d, BoardState znSeat, int seatIndex, long amount) {
		this.screen = screen;
		this.d = d;
		this.znSeat = znSeat;
		this.seatIndex = seatIndex;
		this.amount = amount;
	}

	@Override
	public void onStart() {
		PokerTableScreen.suspendService();

	}

	@Override
	public void onArrive() {
		d.settle();
		GameEffects.cueChips();
	}

	@Override
	public void onFinish() {
		znSeat.refreshChips();
		ChipStack stack = znSeat.chips;
		// A positive amount passes true; a zero or negative amount passes false.
		stack.updateStack(amount > 0);

		if (stack.chipViews != null) {
			for (int i = 0; i < stack.chipViews.length; i++) {
				stack.chipViews[i].clearAnimation();
				stack.chipViews[i].setVisibility(View.INVISIBLE);
			}
		}

		// The dealer is cleared only once its amount is zero, and the service that onStart
		// suspended is resumed after that.
		if (d.getAmount() == 0) {
			d.clear();
		}
		PokerTableScreen.resumeService();
	}
}
