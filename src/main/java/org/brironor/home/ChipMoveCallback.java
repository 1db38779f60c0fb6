/*
 * Drives the chip move of a single seat to the dealer. The start suspends the service, arrival
 * zeroes the seat's bet and plays the win cue, and the finish settles the dealer, updates its
 * chips by addChip and resumes the service.
 */
package org.brironor.home;

import org.brironor.callback.AnimationCallback;
import org.brironor.effects.GameEffects;
import org.brironor.widget.BoardState;
import org.brironor.widget.DealerView;

final class ChipMoveCallback implements AnimationCallback {
	private final BoardState znSeat;
	private final DealerView d;
	private final int iteration;
	private final long sLong;
	private final boolean addChip;
	PokerTableScreen screen;

	ChipMoveCallback(PokerTableScreen screen, BoardState znSeat, DealerView d, int iteration, long sLong, boolean addChip) {
		this.screen = screen;
		this.znSeat = znSeat;
		this.d = d;
		this.iteration = iteration;
		this.sLong = sLong;
		this.addChip = addChip;
	}

	@Override
	public void onStart() {
		PokerTableScreen.suspendService();

	}

	@Override
	public void onArrive() {
		znSeat.setBet(0);
		GameEffects.cueWin(true, false);

	}

	@Override
	public void onFinish() {
		d.settle();
		d.updateChips(addChip);
		PokerTableScreen.resumeService();
	}
}
