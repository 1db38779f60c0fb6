package org.brironor.home;

import android.os.Bundle;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.brironor.base.GameTableActivity;
import org.brironor.layout.CardPredicate;
import org.brironor.layout.VnThirteenLayout;
import org.brironor.utils.dialog.DialogUtils;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;

/**
 * Phom (Hola, game 1). The hand is chosen on a VnThirteenLayout; playing the chosen cards (action
 * 6, by button or by dragging them out) and action 23 are sent after a confirmation. Everything
 * else (draw, moves between desks, ranks) is the base table's.
 */
public class HolaScreen extends GameTableActivity {
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		getInGameLayout().setListener(new CardPredicate() {
			@Override
			public boolean accept(BoardState board) {
				return confirmPlay(board, null);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hola_screen;
	}

	@Override
	public VnThirteenLayout getInGameLayout() {
		return (VnThirteenLayout) inGameLayout;
	}

	/** The confirmation popup is the dialog to close. */
	@Override
	protected void dismissPopup() {
		showDialog(null);
	}

	@Override
	protected void onDeskMapCommand(Map<String, String> attrs, BoardState board) {
		super.onDeskMapCommand(attrs, board);
		board.setTurnActive(true);
		board.player.setInfo(lookupParam(attrs, 48));
	}

	@Override
	protected void dealCardsToDesk(BoardState desk) {
		getInGameLayout().arrangeCardsCallback(desk, desk.cards, 0, new HolaLayoutListener(this));
	}

	@Override
	public boolean onMenuItemClick(View view, int menuIndex, String eventCode) {
		BoardState board = deskManager.getMyBoard();
		if (board == null)
			return false;
		switch (menuIndex) {
			case 6:
				return confirmPlay(board, getTagValue(eventCode));
			case 23:
				showDialog(DialogUtils.showConfirm(getString(R.string.qst_hola_report),
						new ReportCallback(this, getTagValue(eventCode)), this));
				return false;
			default:
				return super.onMenuItemClick(view, menuIndex, eventCode);
		}
	}

	/**
	 * Asks before playing the chosen cards; with none chosen the player's notice is shown. The
	 * cards stay in the hand until the server moves them, so this never counts as played.
	 */
	private boolean confirmPlay(BoardState board, String tag) {
		List<Integer> ids = new ArrayList<Integer>();
		for (CardView view : board.cards) {
			if (view.isChosen())
				ids.add(view.getCardId());
		}
		if (ids.isEmpty()) {
			showToast(board.player.getNotice());
		} else {
			showDialog(DialogUtils.showConfirm(getString(R.string.qst_hola_play),
					new PlayConfirmCallback(this, ids.toArray(new Integer[ids.size()]),
							tag != null ? tag : getNameById(6)), this));
		}
		return false;
	}
}
