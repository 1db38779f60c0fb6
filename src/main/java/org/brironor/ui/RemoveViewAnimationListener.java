/*
 * Removes a temporary view from the profile page's root layout once its animation ends, by posting
 * a RemoveViewRunnable rather than removing it inside the callback. setAvatar uses it for the
 * outgoing avatar copy; start and repeat events are ignored.
 */
package org.brironor.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

final class RemoveViewAnimationListener
        implements
        android.view.animation.Animation.AnimationListener {

    RemoveViewAnimationListener(ProfileInfoPage profileInfoPage,
                                ImageView view) {
        this.page = profileInfoPage;
        this.view = view;
    }

    final ProfileInfoPage page;
    private final ImageView view;

    @Override
    public final void onAnimationEnd(Animation animation) {
        page.rootLayout.post(new RemoveViewRunnable(this, view));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
