// Stand-in for the inventory callback (IabHelper.QueryInventoryFinishedListener) of org.brironor.billing.iab.
package org.brironor.billing.iab;

import java.util.List;

public interface BillingListener {
    /** The sku of every owned, unconsumed item (queryInventory), or each product's JSON details (queryProducts). */
    void onQueryFinished(BillingProduct result, List<String> purchases);
}
