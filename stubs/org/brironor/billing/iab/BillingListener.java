// Stand-in for the inventory callback (IabHelper.QueryInventoryFinishedListener) of org.brironor.billing.iab.
package org.brironor.billing.iab;

import java.util.List;

public interface BillingListener {
    /** purchases holds the sku of every owned, unconsumed item. */
    void onQueryFinished(BillingProduct result, List<String> purchases);
}
