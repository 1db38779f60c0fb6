package org.brironor.ui;

import android.widget.ImageView;

final class RemoveViewRunnable implements Runnable {

    RemoveViewRunnable(RemoveViewAnimationListener removeviewanimationlistener, ImageView imageview) {
        listener = removeviewanimationlistener;
        view = imageview;
    }

    final RemoveViewAnimationListener listener;
    private final ImageView view;

    /**
     * Removes the old-avatar overlay from rootLayout once its spin-out has ended.
     */
    public final void run() {
        listener.page.rootLayout.removeView(view);
    }
}
