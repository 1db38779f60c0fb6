package org.brironor.base;

import java.util.List;

import org.brironor.widget.ItemMenu;

/** When the pointer has shown one action, it moves on to the next ones. */
final class MenuChainCallback implements Runnable {
	private final GameTableActivity activity;
	private final List<ItemMenu> items;

	MenuChainCallback(GameTableActivity activity, List<ItemMenu> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		activity.showMenuItems(items);
	}
}
