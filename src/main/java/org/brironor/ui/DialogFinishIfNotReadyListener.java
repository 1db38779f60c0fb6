package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

/**
 * On a button press, closes the hosting activity only while the profile page has not loaded yet.
 * Otherwise it does nothing.
 */
final class DialogFinishIfNotReadyListener implements ConfirmCallback {
    final ProfilePage fragment;

    DialogFinishIfNotReadyListener(ProfilePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(ConfirmDialog dialog) {
        if (!fragment.isLoaded()) {
            fragment.getActivity().finish();
        }
    }
}
