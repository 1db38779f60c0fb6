package org.brironor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gamebai.danhbai.tienlen.miennam.R;

/** Opens the pages of the game's web site (R.string.wap_url followed by a page slug). */
public final class GuideHelper {
    private GuideHelper() {
    }

    /** The rules page of a game (R.array.rules_slugs, in the order of R.array.games_array). */
    public static void showRules(int gameId, boolean inBrowser, Activity host) {
        String title = host.getResources().getStringArray(R.array.games_array)[gameId];
        String slug = host.getResources().getStringArray(R.array.rules_slugs)[gameId];
        open(title, slug, host, host, inBrowser);
    }

    /** A page in a dialog over host. */
    public static void showGuide(String title, String slug, Context context, Activity host) {
        open(title, slug, context, host, false);
    }

    private static void open(String title, String slug, Context context, Activity host, boolean inBrowser) {
        String url = context.getString(R.string.wap_url) + slug;
        if (inBrowser) {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        WebView page = new WebView(host);
        // Links open inside the dialog rather than in the browser.
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(url);
        Dialog dialog = new Dialog(host);
        dialog.setTitle(title);
        dialog.setContentView(page);
        dialog.show();
    }
}
