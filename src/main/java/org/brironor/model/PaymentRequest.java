package org.brironor.model;

import android.app.Activity;

import java.util.List;

import org.brironor.base.ChargeInfoCallback;
import org.brironor.billing.iab.BillingHelper;
import org.brironor.billing.iab.BillingListener;
import org.brironor.billing.iab.BillingProduct;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the in-app store for the products it sells and hands them, as a JSON list, to the
 * callback on the UI thread as in-app charge options (type 0). Details that are not JSON are
 * skipped.
 */
public final class PaymentRequest {
    private PaymentRequest() {
    }

    public static void request(final Activity activity, final ChargeInfoCallback callback) {
        new BillingHelper(activity, "").queryProducts(new BillingListener() {
            @Override
            public void onQueryFinished(BillingProduct result, List<String> products) {
                final JSONArray items = new JSONArray();
                for (String details : products) {
                    try {
                        items.put(new JSONObject(details));
                    } catch (JSONException ignored) {
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onChargeInfo(new ChargeInfo(0), items, items.toString());
                    }
                });
            }
        });
    }
}
