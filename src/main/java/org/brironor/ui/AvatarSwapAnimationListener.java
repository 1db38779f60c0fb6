/*
 * Chains the two halves of setAvatar's swap animation. When the incoming avatar copy finishes, it
 * applies the new avatar to the real view, removes that copy and starts the outgoing copy's
 * animation. Start and repeat events are ignored.
 */
package org.brironor.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import org.brironor.callback.AvatarAnimationCallback;

final class AvatarSwapAnimationListener
        implements
        android.view.animation.Animation.AnimationListener {

    AvatarSwapAnimationListener(
            ProfileInfoPage profileInfoPage,
            AvatarAnimationCallback avatarAnimationCallback,
            ImageView oldView, AnimationSet oldViewAnimation,
            ImageView newView) {
        this.page = profileInfoPage;
        callback = avatarAnimationCallback;
        this.oldView = oldView;
        this.oldViewAnimation = oldViewAnimation;
        this.newView = newView;
    }

    final ProfileInfoPage page;
    private final AvatarAnimationCallback callback;
    private final ImageView oldView;
    private final AnimationSet oldViewAnimation;
    private final ImageView newView;

    @Override
    public final void onAnimationEnd(Animation animation) {
        // callback may be null; when present, its onEnd sets the real avatar view first, so the
        // new image is already underneath when the overlay goes.
        if (callback != null)
            callback.onEnd();
        // The incoming copy is removed later through a posted RemoveSwapViewRunnable, not inside
        // this callback.
        page.rootLayout.post(new RemoveSwapViewRunnable(this, newView));
        // The outgoing copy was added invisible and first appears here, as its own animation
        // starts.
        oldView.setVisibility(View.VISIBLE);
        oldView.startAnimation(oldViewAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
