package org.brironor.home;

final class ConditionalHideRunnable implements Runnable {
    final HomeActivity2 activity;

    ConditionalHideRunnable(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same check as ConditionalHideCallback, run as a Runnable.
        if (HomeActivity2.isServiceActive()) {
            activity.resumeService();
        }
    }
}
