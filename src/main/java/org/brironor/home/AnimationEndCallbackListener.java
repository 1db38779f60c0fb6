/*
 * Cleans up after an icon animation on HomeActivity2. On the first end event it either restores
 * the selected icon or runs the callback, then clears and hides the activity's tempIconFrame.
 */
package org.brironor.home;

import android.view.View;
import android.view.animation.Animation;

import org.brironor.callback.AvatarAnimationCallback;

final class AnimationEndCallbackListener implements Animation.AnimationListener {

    final HomeActivity2 activity;
    private final boolean useView;
    private final AvatarAnimationCallback callback;
    /**
     * Keeps the cleanup in onAnimationEnd to a single run, even if the end event fires more than
     * once.
     */
    boolean done;

    AnimationEndCallbackListener(HomeActivity2 activity, boolean useView, AvatarAnimationCallback callback) {
        this.activity = activity;
        this.useView = useView;
        this.callback = callback;
        this.done = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!done) {
            done = true;
            // When useView is false the callback is never used and may be null; when true it must
            // be non-null, since onEnd is called without a check.
            if (!useView) {
                View tempIcon = HomeActivity2.findSelectedIcon(activity);
                if (tempIcon != null) {
                    tempIcon.clearAnimation();
                    tempIcon.setVisibility(View.VISIBLE);
                }
            } else {
                callback.onEnd();
            }
            activity.tempIconFrame.clearAnimation();
            activity.tempIconFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
