/*
 * Confirm callback that finishes the ProfileInfoPage's activity only while the page reports not
 * active; it never dismisses the dialog itself.
 */
package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DialogFinishIfNotReadyListener implements ConfirmCallback {
    final ProfileInfoPage fragment;

    DialogFinishIfNotReadyListener(ProfileInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(ConfirmDialog dialog) {
        if (!fragment.isActive()) {
            fragment.getActivity().finish();
        }
    }
}
