/*
 * Bridges an avatar animation to the activity's mainHandler: when the animation ends, an empty
 * message whose what code is gameId is posted; start does nothing.
 */
package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;

final class DelayedMessageCallback implements AvatarAnimationCallback {

    final HomeActivity2 activity;
    private final int gameId;

    DelayedMessageCallback(HomeActivity2 activity, int gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    public void onEnd() {
        // The game id is sent as the message's what code.
        activity.mainHandler.sendEmptyMessage(this.gameId);
    }

    @Override
    public void onStart() {
    }
}
