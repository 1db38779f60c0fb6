/*
 * Gift-code page: the host sets the code and, after a contact pick, the recipient. The send button
 * texts the code, wrapped in the send_gift_message string, to the typed number through SmsSender.
 * Both values may be set before the view exists, because initView copies them into the widgets.
 */
package org.brironor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.handler.card.CommandMessage;
import org.brironor.utils.sms.SmsSender;

/**
 * Sends the user's gift code by SMS to a phone number, typed or picked from the contacts (the
 * contact button goes to the SendGiftListener, whose pick comes back through setRecipient).
 */
public final class SendGiftPage extends BasePage implements View.OnClickListener {
    private String code;
    private String recipient;
    private SendGiftListener sendGiftListener;
    private EditText recipientInput;

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setRecipient(String recipient) {
        this.recipient = recipient;
        // Before initView there is no field yet; the stored value is applied when the view is
        // built.
        if (recipientInput != null) {
            recipientInput.setText(recipient);
        }
    }

    public final void setSendGiftListener(SendGiftListener listener) {
        sendGiftListener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.send_gift_page;
    }

    @Override
    public final void initView(View view) {
        ((TextView) view.findViewById(R.id.gift_code)).setText(code);
        recipientInput = (EditText) view.findViewById(R.id.gift_recipient);
        recipientInput.setText(recipient);
        view.findViewById(R.id.contact_button).setOnClickListener(this);
        view.findViewById(R.id.gift_send).setOnClickListener(this);
    }

    @Override
    public final void handleMessage(CommandMessage message) {
    }

    @Override
    public final void onClick(View view) {
        // The contact button only hands over to the listener; any other click counts as send.
        if (view.getId() == R.id.contact_button) {
            if (sendGiftListener != null) {
                sendGiftListener.onContactButtonClicked(view);
            }
            return;
        }
        String number = recipientInput.getText().toString().trim();
        // With no number or no code set, nothing is sent and the focus goes back to the number
        // field.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(code)) {
            recipientInput.requestFocus();
            return;
        }
        SmsSender.send(getActivity(), number, getString(R.string.send_gift_message, code));
        // Only the field is cleared. The stored recipient stays, so a rebuilt view shows the last
        // picked number again.
        recipientInput.setText(null);
    }
}
