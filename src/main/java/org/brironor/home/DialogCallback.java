package org.brironor.home;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class DialogCallback implements ConfirmCallback {

    final HomeActivity2 activity;
    private final String tag;
    private final boolean flag;

    DialogCallback(HomeActivity2 activity, String tag, boolean flag) {
        this.activity = activity;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // Passes the confirmed dialog, with the tag and flag given at construction, on to
        // HomeActivity2.openNotifyLink.
        HomeActivity2.openNotifyLink(activity, dialog, tag, flag);
    }
}
