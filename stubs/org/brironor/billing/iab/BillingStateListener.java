// Stand-in for the billing service state callback of org.brironor.billing.iab.
package org.brironor.billing.iab;

public interface BillingStateListener {
    void onStateChanged(BillingProduct state);
}
