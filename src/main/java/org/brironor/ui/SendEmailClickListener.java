/*
 * Checks the email form in the order sender, title, content. On the first empty field it shows a
 * toast and focuses that field; otherwise it sends through ProfileService with the title and
 * content encoded by Codec. After a send the title and content are cleared, and the sender is
 * cleared or kept according to the fragment's clearSenderAfterSend.
 */
package org.brironor.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.service.ProfileService;
import org.brironor.utils.Codec;

final class SendEmailClickListener implements View.OnClickListener {
    final EmailFragment owner;
    /**
     * Passed in by initView, because the fragment keeps fields only for the sender and the title.
     */
    private final EditText contentField;

    SendEmailClickListener(EmailFragment owner, EditText contentField) {
        this.owner = owner;
        this.contentField = contentField;
    }

    @Override
    public final void onClick(View view) {
        Editable sender = owner.senderField.getText();
        String senderStr = sender.toString();
        Editable title = owner.titleField.getText();
        String titleStr = title.toString();
        Editable content = contentField.getText();
        String contentStr = content.toString();
        // Only empty text fails; a sender made of spaces passes, since TextUtils.isEmpty does not
        // trim.
        boolean senderEmpty = TextUtils.isEmpty(senderStr);
        if (senderEmpty) {
            String msg = owner.getString(R.string.email_address_not_empty);
            owner.showToast(msg);
            owner.senderField.requestFocus();
        } else {
            boolean titleEmpty = TextUtils.isEmpty(titleStr);
            if (titleEmpty) {
                String msg = owner.getString(R.string.email_subject_label);
                owner.showToast(msg);
                owner.titleField.requestFocus();
            } else {
                boolean contentEmpty = TextUtils.isEmpty(contentStr);
                if (contentEmpty) {
                    String msg = owner.getString(R.string.email_content_not_empty);
                    owner.showToast(msg);
                    contentField.requestFocus();
                } else {
                    // getBytes uses the platform default charset before encoding, and -1 fills the
                    // second argument.
                    ProfileService.getInstance().sendEmail(senderStr, -1,
                            Codec.encode(titleStr.getBytes()), Codec.encode(contentStr.getBytes()));
                    // A prefilled, locked sender is kept and focus moves to the title for the next
                    // message.
                    if (owner.clearSenderAfterSend) {
                        owner.senderField.setText(null);
                        owner.senderField.requestFocus();
                    } else {
                        owner.titleField.requestFocus();
                    }
                    owner.titleField.setText(null);
                    contentField.setText(null);
                }
            }
        }
    }
}
