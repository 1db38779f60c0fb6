package org.brironor.home;

import org.brironor.layout.ArrangeCallback;

/**
 * Suspends the service while the layout is paused. On resume it restarts the service, which
 * delivers the commands held meanwhile.
 */
final class MaubinhLayoutListener implements ArrangeCallback {
    final MaubinhScreen2 screen;

    MaubinhLayoutListener(MaubinhScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onFinish() {
        MaubinhScreen2.resumeService();
    }

    @Override
    public final void onStart() {
        MaubinhScreen2.suspendService();
    }
}
