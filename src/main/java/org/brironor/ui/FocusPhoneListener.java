/*
 * Confirm handler that dismisses the dialog and moves input focus to the page's phone field so it
 * can be filled in.
 */
package org.brironor.ui;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class FocusPhoneListener implements ConfirmCallback {

    FocusPhoneListener(ProfileInfoPage profileInfoPage) {
        page = profileInfoPage;
    }

    final ProfileInfoPage page;

    @Override
    public final void onConfirm(ConfirmDialog confirmdialog) {
        confirmdialog.dismiss();
        page.phoneInput.requestFocus();
    }
}
