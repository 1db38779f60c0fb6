/*
 * Removes the incoming avatar copy from the page's root layout, reaching the page through the swap
 * listener that posted it.
 */
package org.brironor.ui;

import android.widget.ImageView;

final class RemoveSwapViewRunnable implements Runnable {

    RemoveSwapViewRunnable(
            AvatarSwapAnimationListener listener,
            ImageView view) {
        this.listener = listener;
        this.view = view;
    }

    final AvatarSwapAnimationListener listener;
    private final ImageView view;

    public final void run() {
        listener.page.rootLayout.removeView(view);
    }
}
