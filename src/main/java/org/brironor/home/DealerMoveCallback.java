/*
 * Handles one seat's share when the dealer collects chips from all active seats. The instances
 * share one dealer and split the work by their first and reset flags. Arrival refreshes the
 * dealer, clears the seat's bet, sets its stack amount and plays the chip cue unless the seat had
 * nothing to move.
 */
package org.brironor.home;

import org.brironor.callback.AnimationCallback;
import org.brironor.effects.GameEffects;
import org.brironor.widget.BoardState;
import org.brironor.widget.ChipStack;
import org.brironor.widget.DealerView;

/**
 * One instance per collecting seat. Only the instance flagged first
 * suspends the service, and only the one flagged reset (the last) settles the dealer and resumes.
 */
final class DealerMoveCallback implements AnimationCallback {
	private final DealerView d;
	private final BoardState znSeat;
	private final ChipStack v;
	private final boolean skipDealerLogic;
	private final boolean reset;
	private final int seatIndex;
	private final long subBalance;
	private final boolean addChip;
	private final boolean first;
	PokerTableScreen screen;

	DealerMoveCallback(PokerTableScreen screen, DealerView d, BoardState znSeat,
					   ChipStack v, boolean skipDealerLogic, boolean reset, int seatIndex,
					   long subBalance, boolean addChip, boolean first) {
		this.screen = screen;
		this.d = d;
		this.znSeat = znSeat;
		this.v = v;
		this.skipDealerLogic = skipDealerLogic;
		this.reset = reset;
		this.seatIndex = seatIndex;
		this.subBalance = subBalance;
		this.addChip = addChip;
		this.first = first;
	}

	@Override
	public void onStart() {
		if (first) {
			PokerTableScreen.suspendService();
		}
	}

	@Override
	public void onArrive() {
		d.refresh();
		znSeat.setBet(0);
		// The bet is read back after setBet(0), so the stack shows whatever the player reports
		// after that reset.
		v.setAmount(znSeat.player.getBet());

		if (!skipDealerLogic) {
		GameEffects.cueChips();
		}
	}

	@Override
	public void onFinish() {
		// Settling and the chip update run only in the last seat's callback, so the dealer is
		// settled once per collection, not once per seat.
		if (reset) {

			d.settle();
			d.updateChips(addChip);

			PokerTableScreen.resumeService();
		}
	}
}
