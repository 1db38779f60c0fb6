/*
 * Confirm handler that dismisses the dialog and finishes the page's activity without sending the
 * changed status.
 */
package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ExitWithoutSavingListener implements ConfirmCallback {

    ExitWithoutSavingListener(ProfileInfoPage profileInfoPage) {
        page = profileInfoPage;
    }

    final ProfileInfoPage page;

    @Override
    public final void onConfirm(ConfirmDialog confirmdialog) {
        confirmdialog.dismiss();
        page.getActivity().finish();
    }
}
