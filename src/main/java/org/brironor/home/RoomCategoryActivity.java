/*
 * Shows the categories carried by a list command as tabs of a ViewPager and requests a category's
 * contents whenever it is selected. initialize reads the command and a mode from the intent
 * extras, builds one page per child category and registers each page by category id. It then
 * requests the pending or the first category. CategoryPageListener repeats the request when the
 * user switches tabs, and server replies are routed back to pages by category id through
 * categoryFragments.
 */
package org.brironor.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.data.AttrDatabase;
import org.brironor.data.ExtDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.model.CategoryInfo;
import org.brironor.ui.BasePage;
import org.brironor.page.ImageCategoryPage;
import org.brironor.page.SimpleCategoryPage;
import org.brironor.service.ProfileService;
import org.brironor.state.CategoryState;
import org.brironor.utils.CardResources;
import org.brironor.widget.MyTabPageIndicator;

public class RoomCategoryActivity extends GameBaseActivity {

	/**
	 * Pages in tab order; CategoryPageListener and TabTitleRunnable read these two fields
	 * directly.
	 */
	MailPagerAdapter adapter;
	MyTabPageIndicator tabIndicator;

	private ViewPager pager;
	/**
	 * Pages keyed by category id, used to route replies and image loads; a duplicate id replaces
	 * the earlier entry while the adapter keeps both pages.
	 */
	private SparseArray<BasePage> categoryFragments = new SparseArray<BasePage>();
	/**
	 * Mode from the intent extras: 0 builds no pages and requests nothing, 1 uses
	 * SimpleCategoryPage, and any other value uses ImageCategoryPage.
	 */
	private int mode = 0;
	/**
	 * Category of the selected tab; it stays Integer.MIN_VALUE until one is chosen.
	 */
	int currentCategoryId = Integer.MIN_VALUE;

	// Requests the content of a category in the way the current list mode needs it.
	void requestRooms(CategoryInfo tabInfo) {
		switch (this.mode) {
		// In mode 1, categories of kind 1 pass 1, the id and 10 to requestCategoryPage, and all
		// other kinds pass the id and 0 to requestCategory.
		case 1:
			if (tabInfo.kind == 1) {
				ProfileService.getInstance().requestCategoryPage(1, tabInfo.id, 10);
				return;
			} else {
				ProfileService.getInstance().requestCategory(tabInfo.id, 0);
				return;
			}

		// Modes 2 and 3 send the same four-entry request with keys looked up by number in
		// AttrDatabase. They differ only in the ExtDatabase value of the first entry; the other
		// entries carry the category id and the numbers 0 and 100.
		case 2:
			ProfileService service = ProfileService.getInstance();
			int categoryId = tabInfo.id;
			Map<String, String> params = new HashMap<String, String>();
			params.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(59));
			params.put(AttrDatabase.getInstance().getName(115), String.valueOf(categoryId));
			params.put(AttrDatabase.getInstance().getName(94), String.valueOf(0));
			params.put(AttrDatabase.getInstance().getName(95), String.valueOf(100));
			service.send(params, false);
			return;

		case 3:
			ProfileService listService = ProfileService.getInstance();
			int listCategoryId = tabInfo.id;
			Map<String, String> map = new HashMap<String, String>();
			map.put(AttrDatabase.getInstance().getName(22), ExtDatabase.getInstance().getName(37));
			map.put(AttrDatabase.getInstance().getName(115), String.valueOf(listCategoryId));
			map.put(AttrDatabase.getInstance().getName(94), String.valueOf(0));
			map.put(AttrDatabase.getInstance().getName(95), String.valueOf(100));
			listService.send(map, false);
			return;

		// Mode 0 and any unlisted mode send nothing.
		case 0:
		default:
		}
	}

	@Override
	public final void onOpenListCommand(Command command) {
		super.onOpenListCommand(command);
		// Finishes only when this instance is a RoomCategoryActivity.
		if (RoomCategoryActivity.class.isInstance(this)) {
			finish();
		}
	}

	@Override
	public final void onCommand47(Command command) {
		// Routes the command to the page whose category id it carries; ids with no registered page
		// are dropped.
		int categoryId = CardResources.parseInt(lookupParam(
				command.getParams(), 115));
		BasePage page = categoryFragments.get(categoryId);
		if (page != null)
			page.handleMessage(new CommandMessage(47,
					command));
	}

	@Override
	public final void onCommand37(Command command) {
		// These replies carry no category id, so they go to the selected tab's page, wrapped with
		// code 59 rather than 37; they are dropped until a category is selected.
		if (this.currentCategoryId != Integer.MIN_VALUE) {
			BasePage page = categoryFragments
					.get(this.currentCategoryId);
			if (page != null)
				page.handleMessage(new CommandMessage(59,
						command));
		}
	}

	@Override
	protected final void initialize(Bundle bundle) {
		super.initialize(bundle);
		this.adapter = new MailPagerAdapter(getSupportFragmentManager());

		this.pager = ((ViewPager) findViewById(R.id.pager));
		this.pager.setAdapter(this.adapter);

		this.tabIndicator = ((MyTabPageIndicator) findViewById(R.id.indicator));
		this.tabIndicator.setViewPager(this.pager);

		this.tabIndicator.setOnPageChangeListener(new CategoryPageListener(this));
		// Without extras, or without a command that has children, no pages are built and nothing
		// is requested.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Command listCommand = (Command) extras
					.getParcelable("command_obj_key");
			this.mode = extras.getInt(lookupText(84),
					0);
			if (listCommand != null) {
				Vector<Command> children = listCommand.getChildren();
				if (children != null) {
					// Example: children 5, 7 and 9 with pending id 7 select tab 1 and request
					// category 7; with no match, tab 0 stays shown and category 5 is requested.
					int pendingCategoryId = CategoryState.getInstance().getPendingCategoryId();
					Iterator<Command> iterator = children.iterator();
					int index = 0;
					int selectedIndex = 0;
					boolean isFirst = true;
					CategoryInfo firstTabInfo = null;
					CategoryInfo selectedTabInfo = null;
					while (iterator.hasNext()) {
						Command childCommand = iterator.next();
						CategoryInfo tabInfo = new CategoryInfo();
						tabInfo.parse(childCommand);
						// nextIndex - 1 always equals index, the tab position of this child.
						int nextIndex = index + 1;

						BasePage page = null;
						if (this.mode != 0) {
							if (this.mode == 1) {
								page = new SimpleCategoryPage();
							} else {
								page = new ImageCategoryPage();
								((ImageCategoryPage) page)
										.setBitmapCache(this.bitmapCache);
								page.setOwner(this);
							}
							page.setTitle(tabInfo.title);
							page.setData(tabInfo);
							this.adapter.addPage(page);
							categoryFragments.put(tabInfo.id,
									page);
							tabIndicator.notifyDataSetChanged();

							// Posting defers setting the badge until after this loop has added the
							// tabs.
							if (!TextUtils.isEmpty(tabInfo.badge)) {
								this.tabIndicator.post(new TabTitleRunnable(
										this, nextIndex - 1, tabInfo));
							}
						}

						// A category opened from elsewhere is selected instead of the first one.
						if ((pendingCategoryId != Integer.MIN_VALUE)
								&& (pendingCategoryId == tabInfo.id)) {
							// The pending id is cleared in CategoryState but not in the local
							// copy, so if several children share it, the last one wins.
							CategoryState.getInstance().clearPendingCategory();
							selectedTabInfo = tabInfo;
							selectedIndex = nextIndex - 1;
						}

						if (isFirst) {
							isFirst = false;
							firstTabInfo = tabInfo;
						}
						index = nextIndex;
					}

					// Only the pending case moves the indicator, since the first tab is already
					// current.
					if (selectedTabInfo != null) {
						this.currentCategoryId = selectedTabInfo.id;
						this.tabIndicator.setCurrentItem(selectedIndex);
						requestRooms(selectedTabInfo);
						return;
					}

					if (firstTabInfo != null) {
						this.currentCategoryId = firstTabInfo.id;
						requestRooms(firstTabInfo);
						return;
					}
				}
			}
		}
	}

	@Override
	public final void onBitmapLoaded(int i, String key, String value,
			Bitmap bitmap) {
		super.onBitmapLoaded(i, key, value, bitmap);
		// Every registered page is told about each loaded image.
		int size = this.categoryFragments.size();
		for (int index = 0; index < size; index++)
			this.categoryFragments
					.get(this.categoryFragments.keyAt(index))
					.onImageLoaded(i, key, value, bitmap);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.global;
	}
}
