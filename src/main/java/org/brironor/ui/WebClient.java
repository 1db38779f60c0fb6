package org.brironor.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the shop's WebView; other links (sms:, tel:) go to the apps that handle
 * them.
 */
final class WebClient extends WebViewClient {
    final ShopPage owner;

    WebClient(ShopPage owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
