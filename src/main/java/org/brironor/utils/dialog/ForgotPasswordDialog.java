/*
 * Shows a hint and an input field. OK passes the entered text, possibly empty, to the listener and
 * closes; cancel only closes.
 */
package org.brironor.utils.dialog;

import android.content.Context;
import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

/** Asks the account whose password is forgotten and hands it to the listener. */
public class ForgotPasswordDialog extends ConfirmDialog {
    private final EditText account;
    private ForgotPasswordListener listener;

    public ForgotPasswordDialog(Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_message, context.getString(R.string.forgot_password_hint));
        account = input(R.id.dialog_input);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The listener is read at tap time, so setListener must run before OK is tapped.
                listener.onAccountEntered(account.getText().toString());
            }
        });
        button(R.id.dialog_cancel, null, null);
    }

    public void setListener(ForgotPasswordListener listener) {
        this.listener = listener;
    }
}
