/*
 * Adapts an Android animation listener to an AvatarAnimationCallback, running the callback's onEnd
 * when the animation ends and ignoring start and repeat events.
 */
package org.brironor.home;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;

final class AnimationCallbackListener implements Animation.AnimationListener {

    final HomeActivity2 activity;

    private final AvatarAnimationCallback callback;

    AnimationCallbackListener(HomeActivity2 activity, AvatarAnimationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null callback is allowed and turns the end event into a no-op.
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
