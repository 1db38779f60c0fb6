/*
 * Carries out the work that RoomListActivity.onPageSelected posts. Message 0 takes a page out of
 * the adapter and gameFragments, resets it, reinserts it at arg1 as game arg2 and registers it
 * under that id. Message 1 joins the activity's gameId and boardId only when obj is true.
 */
package org.brironor.home;

import android.os.Handler;
import android.os.Message;

import org.brironor.ui.RoomListFragment;
import org.brironor.service.ProfileService;

final class RoomPageHandler extends Handler {
	final RoomListActivity activity;

	RoomPageHandler(RoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
		if (what == 0) {
			// Move a page to another position and show another game on it
			RoomListFragment page = (RoomListFragment) message.obj;
			int position = message.arg1;
			int targetGameId = message.arg2;

			this.activity.gameFragments.remove(page.getPageId());
			this.activity.adapter.removePage(page);
			this.activity.indicator.notifyDataSetChanged();
			page.reset();

			// Integer.MIN_VALUE keeps the page on its old game.
			if (targetGameId == Integer.MIN_VALUE) {
				targetGameId = page.getPageId();
			}
			page.setPageId(targetGameId);
			this.activity.adapter.insertPage(page, position);
			// Inserting at position 0 pushes the current page right, so the selection is moved
			// back to the middle.
			if (position == 0) {
				this.activity.indicator.setCurrentItem(1);
			}
			this.activity.gameFragments.put(targetGameId, page);
			this.activity.indicator.notifyDataSetChanged();
		} else if (what == 1) {
			boolean shouldJoin = ((Boolean) message.obj).booleanValue();
			if (shouldJoin) {
				ProfileService.getInstance().joinRoom(this.activity.gameId,
                        this.activity.boardId);
			}
		}
	}
}
