package org.brironor.ui;

import org.brironor.model.UserInfo;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ConfirmSendListener implements ConfirmCallback {
    final ProfileInfoPage fragment;

    ConfirmSendListener(ProfileInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(ConfirmDialog dialog) {
        UserInfo userInfo = fragment.collectInput();
        // The same request as the page's complete button: account and status come from the
        // snapshot, the other fields from the form. The activity is finished right after this call.
        ProfileService.getInstance().updateUserInfo(userInfo.accountName, userInfo.gender, userInfo.address,
                userInfo.birthday, userInfo.status, userInfo.fullName, userInfo.phone);
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
