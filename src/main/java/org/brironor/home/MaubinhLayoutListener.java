package org.brironor.home;

import org.brironor.layout.LayoutCallback2;
import org.brironor.queue.PendingQueue;

/**
 * Suspends the service while the layout is paused. On resume it restarts the service, then flushes
 * the pending queue.
 */
final class MaubinhLayoutListener implements LayoutCallback2 {
    final MaubinhScreen2 screen;

    MaubinhLayoutListener(MaubinhScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onLayoutResume() {
        MaubinhScreen2 current = this.screen;
        MaubinhScreen2.resumeService();
        PendingQueue.flush();
    }

    @Override
    public final void onLayoutPause() {
        MaubinhScreen2 current = this.screen;
        MaubinhScreen2.suspendService();
    }
}
