package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;

final class DelayedMessageCallback implements AvatarAnimationCallback {

    final HomeActivity2 activity;
    private final int delay;

    DelayedMessageCallback(HomeActivity2 activity, int delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void onEnd() {
        // The stored value is sent as the message's what code, not as a time delay.
        activity.mainHandler.sendEmptyMessage(this.delay);
    }

    @Override
    public void onStart() {
    }
}
