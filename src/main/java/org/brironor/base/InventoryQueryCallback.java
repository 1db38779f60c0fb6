package org.brironor.base;

import java.util.List;

import org.brironor.billing.iab.BillingListener;
import org.brironor.billing.iab.BillingProduct;

/** The store's inventory answer: once it is read, startBillingFlow does not query again. */
final class InventoryQueryCallback implements BillingListener {
	InventoryQueryCallback(GameBaseActivity activity) {
	}

	@Override
	public void onQueryFinished(BillingProduct result, List<String> purchases) {
		if (result.isAvailable()) {
			GameBaseActivity.billingChecked = true;
		}
	}
}
