package org.brironor.widget;

import android.view.animation.Animation;

import org.brironor.callback.CardListener;
import org.brironor.lifecycle.LifecycleListener;

/**
 * Passes a card view's animation on to its card listener or lifecycle listener, either may be
 * null; the card stops moving at the end. An animation that replaced another one before it ended
 * (earlier) ends that one too, once.
 */
final class CardAnimation implements Animation.AnimationListener {
    private final CardView view;
    private final CardListener cardListener;
    private final LifecycleListener lifecycleListener;
    private final CardAnimation earlier;
    private boolean ended;

    CardAnimation(CardView view, CardListener cardListener, LifecycleListener lifecycleListener,
            CardAnimation earlier) {
        this.view = view;
        this.cardListener = cardListener;
        this.lifecycleListener = lifecycleListener;
        this.earlier = earlier;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (cardListener != null) {
            cardListener.onMoveStart(view);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (ended) {
            return;
        }
        ended = true;
        if (earlier != null) {
            earlier.onAnimationEnd(animation);
        }
        view.moving = false;
        if (cardListener != null) {
            cardListener.onMoveEnd(view, animation);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
