/*
 * Animation callback that resumes the activity's service on end, but only while
 * HomeActivity2.isServiceActive reports true; start does nothing.
 */
package org.brironor.home;

import org.brironor.callback.AvatarAnimationCallback;

final class ResumeServiceCallback implements AvatarAnimationCallback {
    final HomeActivity2 activity;

    ResumeServiceCallback(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        if (HomeActivity2.isServiceActive()) {
            activity.resumeService();
        }
    }

    @Override
    public void onStart() {
    }
}
