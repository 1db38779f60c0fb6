/*
 * Passes a chip animation's events to the callback: the start becomes onStart, and the end becomes
 * onArrive followed by onFinish. Repeats are ignored, and the callback must not be null.
 */
package org.brironor.widget;

import android.view.animation.Animation;

import org.brironor.callback.AnimationCallback;

final class ChipMoveListener implements Animation.AnimationListener {
    private final AnimationCallback callback;

    ChipMoveListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        callback.onStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.onArrive();
        callback.onFinish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
