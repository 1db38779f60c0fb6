/*
 * Shows a table-password prompt in the dialog_confirm layout. open takes the JoinTableCallback,
 * links OK to pass the typed password to it, and only then shows the dialog.
 */
package org.brironor.utils.ui;

import android.content.Context;
import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.base.JoinTableCallback;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

/** Asks the password of a locked table; OK joins it with the typed password. */
public class JoinDialog extends ConfirmDialog {

    public JoinDialog(Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_message, context.getString(R.string.table_password));
    }

    /**
     * The constructor only sets the message, so the buttons and input are linked here and the
     * dialog is shown only through open.
     */
    public void open(final JoinTableCallback callback) {
        final EditText password = input(R.id.dialog_input);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The password is read when OK is tapped and passed as typed, empty text included.
                callback.onJoin(password.getText().toString());
            }
        });
        button(R.id.dialog_cancel, null, null);
        show();
    }
}
