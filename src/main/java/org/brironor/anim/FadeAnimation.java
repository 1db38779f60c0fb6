package org.brironor.anim;

import android.view.animation.AlphaAnimation;

/**
 * Fades a view in, from transparent to opaque.
 */
public final class FadeAnimation extends AlphaAnimation {
    public FadeAnimation() {
        super(0f, 1f);
    }
}
