package org.brironor.ui;

import org.brironor.model.UserInfo;
import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class ConfirmSendListener implements ConfirmCallback {
    final ProfilePage fragment;

    ConfirmSendListener(ProfilePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(ConfirmDialog dialog) {
        UserInfo userInfo = fragment.getUserInfo();
        // Username and gender come from the page's request, and the other fields from the edited
        // UserInfo. The activity is finished right after this call.
        ProfileService.getInstance().updateProfile(fragment.request.username, userInfo.fullName, userInfo.phone,
                userInfo.email, fragment.request.gender, userInfo.birthday, userInfo.address);
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
