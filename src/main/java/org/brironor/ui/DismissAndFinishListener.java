/*
 * Confirm callback that dismisses the dialog and then finishes the ProfileInfoPage's host
 * activity, with no check of the page's state.
 */
package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DismissAndFinishListener implements ConfirmCallback {
    final ProfileInfoPage fragment;

    DismissAndFinishListener(ProfileInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(ConfirmDialog dialog) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
