// Stand-in for Google's GCM client library com.google.android.gcm.GCMRegistrar, under the obfuscated names the
// app calls: a(Context) = checkManifest, a(Context, String) = register. No push service: both do nothing.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    public static void a(Context context) {
    }

    public static void a(Context context, String senderId) {
    }
}
