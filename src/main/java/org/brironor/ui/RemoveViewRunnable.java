/*
 * Removes the given image view from the page's root layout, reaching the page through the listener
 * that posted it.
 */
package org.brironor.ui;

import android.widget.ImageView;

final class RemoveViewRunnable implements Runnable {

    RemoveViewRunnable(RemoveViewAnimationListener listener, ImageView view) {
        this.listener = listener;
        this.view = view;
    }

    final RemoveViewAnimationListener listener;
    private final ImageView view;

    public final void run() {
        listener.page.rootLayout.removeView(view);
    }
}
