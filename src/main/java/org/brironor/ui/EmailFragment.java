/*
 * Email form with sender, title and content fields. A prefilled address set beforehand is written
 * into the sender field, locks it, and decides whether the sender is cleared after each send.
 * initView wires the send button to SendEmailClickListener and, unless the friend button was
 * hidden, the friend button to FriendInviteClickListener.
 */
package org.brironor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.handler.card.CommandMessage;
import org.brironor.widget.ViewUtils;

public final class EmailFragment extends BasePage {

    private String prefilledEmail;
    private boolean friendButtonVisible = true;
    EditText senderField;
    EditText titleField;
    /**
     * Read by SendEmailClickListener after a successful send: true empties the sender field and
     * focuses it, false keeps it and focuses the title.
     */
    boolean clearSenderAfterSend = true;

    public EmailFragment() {
    }

    public final void setPrefilledEmail(String email) {
        this.prefilledEmail = email;
        // Must run before initView, which is where the address is filled in and locked.
        boolean isEmpty = TextUtils.isEmpty(prefilledEmail);
        // A null or empty address gives true; any non-empty address gives false, keeping the
        // locked sender between sends.
        clearSenderAfterSend = isEmpty;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.send_email;
    }

    @Override
    public final void initView(View container) {
        Button sendButton = (Button) container.findViewById(R.id.send_email);
        senderField = (EditText) container.findViewById(R.id.msg_sender);
        titleField = (EditText) container.findViewById(R.id.msg_title);
        fillSender(prefilledEmail);
        EditText contentField = (EditText) container.findViewById(R.id.msg_content);
        Button friendButton = (Button) container.findViewById(R.id.friend_button);

        // hideFriendButton only has an effect if it is called before initView.
        if (friendButtonVisible) {
            ViewUtils.bindClick(friendButton, new FriendInviteClickListener(this));
        } else {
            friendButton.setVisibility(View.GONE);
        }
        ViewUtils.bindClick(sendButton, new SendEmailClickListener(this, contentField));
    }

    @Override
    public final void handleMessage(CommandMessage message) {
    }

    /**
     * Does nothing before initView has found the field or when the sender is null or empty;
     * otherwise fills and disables the field and moves focus to the title.
     */
    public final void fillSender(String sender) {
        if (senderField != null && !TextUtils.isEmpty(sender)) {
            senderField.setText(sender);
            senderField.setEnabled(false);
            if (titleField != null) {
                titleField.requestFocus();
                setupEditText(titleField);
            }
        }
    }

    public final void hideFriendButton() {
        friendButtonVisible = false;
    }
}
