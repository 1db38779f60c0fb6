package org.brironor.base;

import org.brironor.billing.iab.BillingProduct;
import org.brironor.billing.iab.BillingStateListener;

/** Billing service state changes: no reaction is shown in the code. */
final class BillingStateCallback implements BillingStateListener {
	BillingStateCallback(GameBaseActivity activity) {
	}

	@Override
	public void onStateChanged(BillingProduct state) {
	}
}
