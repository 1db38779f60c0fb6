// Stand-in for the purchase callback (IabHelper.OnIabPurchaseFinishedListener) of org.brironor.billing.iab.
package org.brironor.billing.iab;

public interface BillingResultListener {
    void onPurchaseFinished(BillingProduct result, String sku);
}
