package org.brironor.model;

import android.app.Activity;

import org.brironor.base.ChargeInfoCallback;
import org.json.JSONArray;

/**
 * Asks the in-app store for its charge options and hands them, as a JSON list, to the callback
 * on the UI thread. The store here is the billing stand-in, which lists no products.
 */
public final class PaymentRequest {
    private PaymentRequest() {
    }

    public static void request(Activity activity, final ChargeInfoCallback callback) {
        final JSONArray items = new JSONArray();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onChargeInfo(new ChargeInfo(0), items, items.toString());
            }
        });
    }
}
