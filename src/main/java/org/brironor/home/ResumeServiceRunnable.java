package org.brironor.home;

final class ResumeServiceRunnable implements Runnable {
    final HomeActivity2 activity;

    ResumeServiceRunnable(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same check as ResumeServiceCallback, run as a Runnable.
        if (HomeActivity2.isServiceActive()) {
            activity.resumeService();
        }
    }
}
