// Stand-in for the in-app billing helper (Google Play's IabHelper) the app calls as org.brironor.billing.iab:
// there is no store here, so setup succeeds, the inventory holds no purchase and every purchase ends unpaid.
package org.brironor.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public class BillingHelper {
    /** The response code of a purchase the user did not complete (IabHelper's BILLING_RESPONSE_RESULT_USER_CANCELED). */
    public static final int UNPAID = 1;

    public BillingHelper(Context context, String publicKey) {
    }

    public void init() {
    }

    /** Answers at once: the (stand-in) store is reachable. */
    public void startSetup(BillingSetup setup) {
        setup.onLoaded(new BillingProduct(0));
    }

    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventory(BillingListener listener) {
        listener.onQueryFinished(new BillingProduct(0), Collections.<String>emptyList());
    }

    /** The products for sale, each as its JSON details: the stand-in store sells none. */
    public void queryProducts(BillingListener listener) {
        listener.onQueryFinished(new BillingProduct(0), Collections.<String>emptyList());
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, BillingResultListener listener,
            String payload) {
        listener.onPurchaseFinished(new BillingProduct(UNPAID), sku);
    }

    public void dispose() {
    }
}
