/*
 * DelayedHandler that opens RoomListActivity for each message, passing msg.what as an int extra
 * under the key returned by HomeActivity2.getNotifyText.
 */
package org.brironor.home;

import android.content.Intent;
import android.os.Message;

import org.brironor.handler.DelayedHandler;

final class RoomListHandler extends DelayedHandler {
    final HomeActivity2 activity;

    RoomListHandler(HomeActivity2 activity, HomeActivity2 homeScreen) {
        super(homeScreen);
        this.activity = activity;
    }

    @Override
    protected void handleMessage(Object object, Message msg) {
        Intent i = new Intent(activity, RoomListActivity.class);
        i.putExtra(HomeActivity2.getNotifyText(), msg.what);
        activity.startActivity(i);
    }
}
