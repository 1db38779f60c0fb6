package org.brironor.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes a finished effect's view out of its layout, after the drawing pass that ends it.
 */
final class FlyEffectEnd implements Animation.AnimationListener, Runnable {
    private final ViewGroup layout;
    private final View view;

    FlyEffectEnd(ViewGroup layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.post(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void run() {
        layout.removeView(view);
    }
}
