package org.brironor.home;

import java.util.HashMap;
import java.util.Map;

import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.layout.XiDzachLayout;
import org.brironor.service.ProfileService;
import org.brironor.widget.BoardState;

import popup.menu.action.SelectionDialog;
import popup.menu.action.SelectionListener;

/**
 * The dealer's pick of a player (action 50): the item id is the player's index among the waiting
 * tables. The request names the player with attribute 35, the player name everywhere else (no
 * request in the code shows which attribute carries it: gap).
 */
final class PlayerPickListener implements SelectionListener {
	private final XiDzachGameActivity activity;
	private final String anchorTag;

	PlayerPickListener(XiDzachGameActivity activity, String tagName, String anchorTag) {
		this.activity = activity;
		this.anchorTag = anchorTag;
	}

	@Override
	public void onItemSelected(SelectionDialog dialog, int id) {
		BoardState board = ((XiDzachLayout) activity.getInGameLayout()).getWaitingTables().get(id);
		Map<String, String> params = new HashMap<String, String>();
		params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(50));
		params.put(AttrDatabase.getInstance().getName(35), board.player.getName());
		if (anchorTag != null)
			params.put(AttrDatabase.getInstance().getName(56), anchorTag);
		ProfileService.getInstance().send(params, false);
		activity.removeTagValue(anchorTag);
	}
}
