/*
 * RoomListActivity.onCommand9 posts this 700 ms later so that it calls resumeService.
 */
package org.brironor.home;

final class ClearStateRunnable implements Runnable {
	final RoomListActivity activity;

	ClearStateRunnable(RoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resumeService();
	}
}
