/*
 * Posted by RoomCategoryActivity.initialize for tabs with a badge; when it runs, it sets that
 * badge text on the tab at index in the activity's indicator.
 */
package org.brironor.home;

import org.brironor.model.CategoryInfo;

final class TabTitleRunnable implements Runnable {
	private final int index;
	private final CategoryInfo tabInfo;
	final RoomCategoryActivity activity;

	TabTitleRunnable(RoomCategoryActivity activity,
                     int index, CategoryInfo tabInfo) {
		this.activity = activity;
		this.index = index;
		this.tabInfo = tabInfo;
	}

	@Override
	public final void run() {
		this.activity.tabIndicator.setTabBadge(this.index, this.tabInfo.badge);
	}
}
