// Stand-in for the consume callback (IabHelper.OnConsumeFinishedListener) of org.brironor.billing.iab.
package org.brironor.billing.iab;

public interface BillingPurchaseListener {
    void onConsumeFinished(BillingProduct result, String sku);
}
