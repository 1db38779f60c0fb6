/*
 * Handles a room picked in the quick-room dialog: it joins the room through selectGameRoom, stores
 * the room id as the activity's boardId and dismisses the dialog.
 */
package org.brironor.home;

import org.brironor.model.RoomOption;
import org.brironor.utils.dialog.RoomPickListener;

final class RoomDialogListener implements RoomPickListener {
	final RoomListActivity activity;

	RoomDialogListener(RoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRoomPicked(RoomOption option) {
		RoomListActivity.selectGameRoom(option.getGameId(),

                option.getRoomId());
		activity.boardId = option.getRoomId();
		activity.dialog.dismiss();
	}
}
