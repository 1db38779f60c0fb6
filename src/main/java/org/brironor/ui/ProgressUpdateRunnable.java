/*
 * Sets the page's progress wheel from a percentage scaled to degrees: 50 gives 180, 100 gives 360,
 * and fractions are truncated.
 */
package org.brironor.ui;

final class ProgressUpdateRunnable implements Runnable {
    ProgressUpdateRunnable(ProfileInfoPage profileInfoPage, int progress) {
        page = profileInfoPage;
        this.progress = progress;
    }

    final ProfileInfoPage page;
    private final int progress;

    @Override
    public final void run() {
        page.progressWheel.setProgress((int) ((360F * progress) / 100F));
    }
}
