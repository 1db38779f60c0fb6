/*
 * Passes the end of a view animation to an optional AvatarAnimationCallback and ignores its start
 * and repeat events. The list board uses it to run RefreshCallback once its header slide has
 * finished.
 */
package org.brironor.home;

import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;

final class AnimationEndListener implements Animation.AnimationListener {
    final ListBoardActivity activity;
    private final AvatarAnimationCallback callback;

    AnimationEndListener(ListBoardActivity activity, AvatarAnimationCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // A null callback is allowed, and the animation end then does nothing.
        if (callback != null)
            callback.onEnd();
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

}
