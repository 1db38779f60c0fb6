/*
 * Forwards tab changes in the category pager to RoomCategoryActivity. When the selected page is
 * active and carries a CategoryInfo, its id becomes the current category and that category's
 * contents are requested.
 */
package org.brironor.home;

import org.brironor.model.CategoryInfo;
import org.brironor.ui.BasePage;

final class CategoryPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final RoomCategoryActivity activity;

	CategoryPageListener(RoomCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		BasePage page = (BasePage) this.activity.adapter
				.getPage(position);
		// Inactive pages and pages without data leave the current category unchanged.
		if (page.isActive()) {
			CategoryInfo tabInfo = (CategoryInfo) page
					.getData();
			if (tabInfo != null) {
				this.activity.currentCategoryId = tabInfo.id;
				this.activity.requestRooms(tabInfo);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}
}
