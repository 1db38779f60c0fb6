/*
 * Shows one received mail: its title, then its sender and content. The reply button passes this
 * dialog, the mail's box, its sender as receiver and its title to the SendResultListener.
 */
package org.brironor.utils.ui;

import android.content.Context;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.model.MailInfo;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.ReplySource;
import org.brironor.utils.dialog.SendResultListener;

/** A received mail; its reply button hands the mail to the callback, which opens the composer. */
public class MailSendDialog extends ConfirmDialog implements ReplySource {
    private SendResultListener callback;

    public MailSendDialog(Context context, final MailInfo mail) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_title, mail.title);
        // The sender's name is placed on its own line above the mail content.
        text(R.id.dialog_message, mail.username + "\n" + mail.content);
        button(R.id.dialog_ok, context.getString(R.string.reply), new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // This dialog is passed as the ReplySource, so the composer opens on its context;
                // setCallback must come before reply is tapped, since callback is read with no
                // null check.
                callback.onSendResult(MailSendDialog.this, mail.boxType, mail.username, mail.title);
            }
        });
        button(R.id.dialog_cancel, null, null);
    }

    public void setCallback(SendResultListener callback) {
        this.callback = callback;
    }
}
