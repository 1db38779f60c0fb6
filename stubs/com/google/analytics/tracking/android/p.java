// Stand-in for Google Analytics' EasyTracker (com.google.analytics.tracking.android), under the obfuscated
// names the app calls: p.a(Context) = getInstance, a(Activity) = activityStart, a() = activityStop. Tracks nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class p {
    private static final p INSTANCE = new p();

    public static p a(Context context) {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }

    public void a() {
    }
}
