/*
 * Holdem table screen built on PokerTableScreen. During the player's turn, a desk map update whose
 * event names the expected player opens a CardRevealDialog with the listed cards. The card picked
 * there comes back through reportSelection, which sends it with ProfileService. Cards moved to the
 * desk are dealt one at a time through HoldemLayout, each with its own HoldemDealCallback.
 */
package org.brironor.home;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.model.Card;
import org.brironor.model.CardGroupList;
import org.brironor.model.CardGroupSet;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.layout.HoldemLayout;
import org.brironor.service.ProfileService;
import org.brironor.utils.CardResources;
import org.brironor.utils.dialog.CardRevealDialog;
import org.brironor.utils.dialog.CardSelectionListener;
import org.brironor.widget.BoardState;

public class HoldemScreen extends PokerTableScreen implements CardSelectionListener {
	/**
	 * Holds the most recent reveal dialog, or null before any is shown; dismissRevealDialog checks
	 * both for null and for isShowing.
	 */
	private CardRevealDialog dialog;

	public HoldemScreen() {
		dialog = null;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.holdem_screen;
	}

	@Override
	protected final void onDeskDeselected(BoardState maingame) {
		super.onDeskDeselected(maingame);
		if (maingame.player.isTurn()) {
			dismissRevealDialog();
		}
	}

	@Override
	protected final void onDeskMapUpdated(BoardState board, Map<String, String> params) {
		super.onDeskMapUpdated(board, params);
		if (board != null && board.player.isTurn()) {
			
			// Example: an operation such as "x:p:q" gives cardId "p" and pos "q"; a value with
			// fewer than three parts throws, the exception is caught below, and no dialog appears.
			String operation = lookupParam(params, 147);
			if (!TextUtils.isEmpty(operation)) {
				String cards = lookupParam(params, 41);
				try {
					// The event is split on ':'; its second part names the player,
					// its third is handed to the dialog with the cards.
					String[] arrayOfOperation = operation.split(":");
					String cardId = arrayOfOperation[1];
					String pos = arrayOfOperation[2];
					if (lookupMessage(101).equals(cardId)
							&& !TextUtils.isEmpty(cards)) {
						String[] arrayOfCards = cards.split(",");
						Card[] needCards = new Card[arrayOfCards.length];
						for (int j = 0; j < needCards.length; j++) {
							// Each comma-separated entry must parse as an integer card id, so
							// "3,17" yields two cards; a non-numeric entry throws before any
							// dialog is created.
							needCards[j] = new Card(Integer.parseInt(arrayOfCards[j]));
							needCards[j].setFaceUp();
							needCards[j].resetState();
						}
						// Closing the old dialog first keeps only one reveal dialog open when a
						// new event arrives.
						dismissRevealDialog();
						// Tao man hien thi card reveal
						dialog = new CardRevealDialog(this,
								this);
						dialog.setListener(this);
						dialog.show();
						dialog.showCards(needCards, pos);
					}
				} catch (Exception e) {
					// do not something
				}
			}
		}
	}

	@Override
	protected final void animateGroupsToDesk(BoardState player, BoardState next,
			CardGroupSet srcHandCardGroup, String dis, long duration,
			Map<String, String> attrs) {
		if (!TextUtils.isEmpty(dis)
				&& CardResources.parseInt(dis) == 1) {
			((HoldemLayout) getPokerLayout()).resetBoard(player);
		}
		CardGroupList resultCardGroup = findNodeById(srcHandCardGroup, 0);
		if (resultCardGroup != null) {
			final List<Card> cards = resultCardGroup.getCards();
			int size = cards.size();
			int i = 0;
			// Deal each card of the group to the player.
			for (Card c : cards) {
				((HoldemLayout) getPokerLayout()).dealSeatCard(player, c, duration, null, ++i == 1,
						size == i, false, new HoldemDealCallback(this));
			}
		}
	}

	// Dismisses the card reveal dialog if it is showing.
	private void dismissRevealDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public final void reportSelection(Card cardToResume) {
		String betAmount = getNameById(101);
		ProfileService pro = ProfileService.getInstance();
		String cardValue = String.valueOf(cardToResume.getId());
		Map<String, String> map = new HashMap<String, String>();
		map.put(AttrDatabase.getInstance().getName(22),
				ExtDatabase.getInstance().getName(101));
		map.put(AttrDatabase.getInstance().getName(41),
				cardValue);
		// The bet amount is sent only when getNameById returns non-null, but removeTagValue gets it
		// either way.
		if (betAmount != null) {
			map.put(AttrDatabase.getInstance().getName(56),
					betAmount);
		}
		pro.send(map, false);
		removeTagValue(betAmount);
	}
}
