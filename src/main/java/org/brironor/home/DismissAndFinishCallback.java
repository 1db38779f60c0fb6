/*
 * Confirm action for a ConfirmDialog that dismisses the dialog and, if finishAfter was set,
 * finishes the activity.
 */
package org.brironor.home;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DismissAndFinishCallback implements ConfirmCallback {

    final HomeActivity2 activity;
    private final boolean finishAfter;

    DismissAndFinishCallback(HomeActivity2 activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
        if (finishAfter) {
            activity.finish();
        }
    }
}
