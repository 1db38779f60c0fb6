package org.brironor.base;

import org.brironor.model.ShopItem;
import org.brironor.ui.ShopItemSelectListener;

/** A charge option chosen in the payment view is bought through the store. */
final class ShopSelectCallback implements ShopItemSelectListener {
	private final GameTableActivity activity;

	ShopSelectCallback(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ShopItem item) {
		activity.sendInAppPurchase(item.id);
	}
}
