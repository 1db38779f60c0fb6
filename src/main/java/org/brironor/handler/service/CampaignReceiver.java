package org.brironor.handler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Keeps the campaign codes (dtid, spdi) of the store's install referrer for the login; load reads
 * what was saved. Declared in the manifest for com.android.vending.INSTALL_REFERRER.
 */
public final class CampaignReceiver extends BroadcastReceiver {
    public static String dtid;
    public static String spdi;

    public static void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("campaign", Context.MODE_PRIVATE);
        dtid = prefs.getString("dtid", null);
        spdi = prefs.getString("spdi", null);
    }

    /** The referrer extra is a query string such as "dtid=5&spdi=abc". */
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            Uri query = Uri.parse("?" + referrer);
            context.getSharedPreferences("campaign", Context.MODE_PRIVATE).edit()
                    .putString("dtid", query.getQueryParameter("dtid"))
                    .putString("spdi", query.getQueryParameter("spdi")).apply();
            load(context);
        }
    }
}
