package org.brironor.billing.iab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BillingHelperTest {

    @Test
    public void storeReportsNoPurchaseAndPurchasesEndUnpaid() {
        BillingHelper helper = new BillingHelper(null, "");
        final List<String> owned = new ArrayList<String>();
        final BillingProduct[] bought = new BillingProduct[1];
        helper.queryInventory((result, purchases) -> owned.addAll(purchases));
        helper.launchPurchaseFlow(null, "chips_100", "inapp", (result, sku) -> bought[0] = result, "user");

        assertTrue(owned.isEmpty());
        assertFalse(bought[0].isAvailable());
    }
}
