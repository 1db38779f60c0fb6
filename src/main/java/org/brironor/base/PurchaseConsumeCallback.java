/*
 * Hides the loading indicator once the store finishes consuming a purchase; the result and sku are
 * not read, so every outcome ends alike.
 */
package org.brironor.base;

import org.brironor.billing.iab.BillingProduct;
import org.brironor.billing.iab.BillingPurchaseListener;
import org.brironor.utils.dialog.LoadingManager;

/** End of consuming a bought item. */
final class PurchaseConsumeCallback implements BillingPurchaseListener {
	PurchaseConsumeCallback(GameBaseActivity activity) {
	}

	@Override
	public void onConsumeFinished(BillingProduct result, String sku) {
		LoadingManager.getInstance().hide();
	}
}
