// Stand-in for the Facebook Android SDK's com.facebook.AppEventsLogger: reports nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
    }
}
