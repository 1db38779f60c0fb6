package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.session.Session;

final class HoldemActionListener implements AvatarAnimationCallback {
    final HoldemScreen screen;

    HoldemActionListener(HoldemScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDone() {
        screen.resumeService();
    }

    @Override
    public void onStart() {
        // Animation start suspends the screen's service and resets the session; onDone resumes the
        // service.
        screen.suspendService();
        Session.reset();
    }
}
