package org.brironor.home;

import android.content.Intent;
import android.os.Message;

import org.brironor.handler.DelayedHandler;
import vn.gviet.apps.ionline.activity.ListRoom;

final class RoomListHandler extends DelayedHandler {
    final HomeActivity2 activity;

    /**
     * Two activity references are taken: homeScreen goes to the delayed handler, activity is used
     * to start the room list.
     */
    RoomListHandler(HomeActivity2 activity, HomeActivity2 homeScreen) {
        super(homeScreen);
        this.activity = activity;
    }

    @Override
    protected void onMessage(Object object, Message msg) {
        Intent i = new Intent(activity.getContext(), ListRoom.class);
        // The message's what code travels to the room list as the room extra.
        i.putExtra(HomeActivity2.getRoomExtraKey(), msg.what);
        activity.startActivity(i);
    }
}
