/*
 * Runnable that sets the activity's cycleProgress from a percentage, scaled to degrees.
 */
package org.brironor.home;

final class ProgressRunnable implements Runnable {
    final HomeActivity2 activity;

    private final int percent;

    ProgressRunnable(HomeActivity2 activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Example: percent 25 gives 360*25/100 = 90.
        activity.cycleProgress.setProgress((int) (360.0F * percent / 100.0F));
    }
}
