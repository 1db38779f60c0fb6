package org.brironor.widget;

import android.view.animation.Animation;

import org.brironor.callback.CardListener;
import org.brironor.lifecycle.LifecycleListener;

/**
 * Passes a card view's animation on to its card listener or lifecycle listener, either may be
 * null; the card stops moving at the end.
 */
final class CardAnimation implements Animation.AnimationListener {
    private final CardView view;
    private final CardListener cardListener;
    private final LifecycleListener lifecycleListener;

    CardAnimation(CardView view, CardListener cardListener, LifecycleListener lifecycleListener) {
        this.view = view;
        this.cardListener = cardListener;
        this.lifecycleListener = lifecycleListener;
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
