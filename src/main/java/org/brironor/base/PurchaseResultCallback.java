package org.brironor.base;

import org.brironor.billing.iab.BillingProduct;
import org.brironor.billing.iab.BillingResultListener;
import org.brironor.utils.dialog.LoadingManager;

/** End of an in-app purchase flow started by sendInAppPurchase. */
final class PurchaseResultCallback implements BillingResultListener {
	PurchaseResultCallback(GameBaseActivity activity) {
	}

	@Override
	public void onPurchaseFinished(BillingProduct result, String sku) {
		LoadingManager.getInstance().hide();
	}
}
