/*
 * A Runnable that, when run, lays out the given card groups on the table activity with their board
 * state and attributes.
 */
package org.brironor.base;

import java.util.Map;

import org.brironor.model.CardGroupSet;
import org.brironor.widget.BoardState;

/** The delayed deal of code 15; it ends the pause begun when it was posted. */
final class DelayedGroupDeal implements Runnable {
	private final GameTableActivity activity;
	private final BoardState body;
	private final CardGroupSet groupSet;
	private final Map<String, String> attrs;

	DelayedGroupDeal(GameTableActivity activity, BoardState body, CardGroupSet groupSet, Map<String, String> attrs) {
		this.activity = activity;
		this.body = body;
		this.groupSet = groupSet;
		this.attrs = attrs;
	}

	@Override
	public void run() {
		activity.showCardGroupsWithCallback(body, groupSet, attrs);
		// Commands held during the wait are delivered here, in order, only after the groups have
		// been handed to the table.
		Application.getInstance().clearNavigating();
	}
}
