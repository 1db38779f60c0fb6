/*
 * Handler that treats each message's obj as a String key and asks the shared ImageCache to load
 * it.
 */
package org.brironor.home;

import android.os.Handler;
import android.os.Message;

import org.brironor.utils.ImageCache;

final class MessageHandler extends Handler {

    final HomeActivity2 activity;

    MessageHandler(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String key = (String) msg.obj;
        ImageCache.getInstance().load(key);
    }
}
