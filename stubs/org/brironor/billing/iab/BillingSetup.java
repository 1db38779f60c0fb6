// Stand-in for the billing setup callback (IabHelper.OnIabSetupFinishedListener) of org.brironor.billing.iab.
package org.brironor.billing.iab;

public interface BillingSetup {
    void onLoaded(BillingProduct result);
}
