// Stand-in for Google's GCM client library com.google.android.gcm.GCMRegistrar. No push service: checkManifest
// and register do nothing.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
    }
}
