package org.brironor.base;

import org.brironor.service.ProfileService;

/** JoinDialog's answer for a locked table: asks to join the same table again with the typed password. */
public final class JoinTableCallback {
	private final int gameType;
	private final int roomType;
	private final int tableId;
	private final int bet;
	private final int seat;

	JoinTableCallback(GameBaseActivity activity, int gameType, int roomType, int tableId, int bet, int seat) {
		this.gameType = gameType;
		this.roomType = roomType;
		this.tableId = tableId;
		this.bet = bet;
		this.seat = seat;
	}

	public void onJoin(String password) {
		ProfileService.getInstance().requestTable(gameType, roomType, tableId, bet, seat, Integer.MIN_VALUE, password, true);
	}
}
