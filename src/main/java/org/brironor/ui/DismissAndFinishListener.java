package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DismissAndFinishListener implements ConfirmCallback {
    final ProfilePage fragment;

    DismissAndFinishListener(ProfilePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(ConfirmDialog dialog) {
        // Dismisses the dialog first, then finishes the activity that hosts the page.
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
