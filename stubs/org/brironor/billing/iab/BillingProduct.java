// Stand-in for the billing result (IabResult) of org.brironor.billing.iab.
package org.brironor.billing.iab;

/** The answer of one billing step: response 0 is success. */
public class BillingProduct {
    private final int response;

    public BillingProduct(int response) {
        this.response = response;
    }

    public boolean isAvailable() {
        return response == 0;
    }
}
