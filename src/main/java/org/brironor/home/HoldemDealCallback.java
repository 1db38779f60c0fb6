package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;
import org.brironor.effects.GameEffects;

final class HoldemDealCallback implements AvatarAnimationCallback {
    final HoldemScreen screen;

    HoldemDealCallback(HoldemScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEnd() {
        screen.resumeService();
    }

    @Override
    public void onStart() {
        // Animation start suspends the screen's service and plays the deal cue; onEnd resumes the
        // service.
        screen.suspendService();
        GameEffects.cueDeal();
    }
}
