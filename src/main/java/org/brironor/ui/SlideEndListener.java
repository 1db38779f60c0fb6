/*
 * Tells RoomListFragment's listener, if one is set, that the training button, the last to start
 * sliding, has finished; start and repeat events are ignored.
 */
package org.brironor.ui;

import android.view.animation.Animation;

final class SlideEndListener implements Animation.AnimationListener {
    final RoomListFragment owner;

    SlideEndListener(RoomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (owner.listener != null) {
            owner.listener.onSlideFinished();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
