/*
 * Confirm handler for a changed status. It finishes the activity, then sends a profile update that
 * carries the new status, with every other field taken from the page's loaded userInfo.
 */
package org.brironor.ui;

import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class SaveAndExitListener implements ConfirmCallback {

    SaveAndExitListener(ProfileInfoPage profileInfoPage, String status) {
        page = profileInfoPage;
        this.status = status;
    }

    final ProfileInfoPage page;
    private final String status;

    @Override
    public final void onConfirm(ConfirmDialog confirmdialog) {
        page.getActivity().finish();
        // Values typed into the edit layout are not read here; only the status differs from the
        // loaded profile.
        ProfileService.getInstance().updateUserInfo(page.userInfo.accountName,
                page.userInfo.gender, page.userInfo.address,
                page.userInfo.birthday, status, page.userInfo.fullName,
                page.userInfo.phone);
    }
}
