/*
 * After a send result, builds a new SendMailDialog from the reply source, fills it with the result
 * code, receiver and title, and shows it. It is stored in MailFragment.sendDialog, where
 * FriendSelectListener can target it.
 */
package org.brironor.home;

import org.brironor.utils.dialog.ReplySource;
import org.brironor.utils.dialog.SendMailDialog;
import org.brironor.utils.dialog.SendResultListener;

final class SendMailCallback implements SendResultListener {
    final MailFragment owner;

    SendMailCallback(MailFragment mailFragment) {
        this.owner = mailFragment;
    }

    @Override
    public final void onSendResult(ReplySource listener, int result, String receiver, String title) {
        this.owner.sendDialog = new SendMailDialog(listener);
        this.owner.sendDialog.setup(true, result, "", receiver, title);
        this.owner.sendDialog.show();
    }
}
