/*
 * The public constructor stores the callbacks and labels without a host, and the buttons appear
 * only once setup runs, as DialogUtils calls it before show. The package constructor ties the
 * dialog to a DialogCallback host, which is notified when it is shown and dismissed.
 */
package org.brironor.utils.dialog;

import android.content.Context;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.ui.DialogCallback;

/** A title, a message and an OK and a cancel button, each with its callback. */
public class CustomDialog extends ConfirmDialog {
    private ConfirmCallback ok, cancel;
    private String okLabel, cancelLabel;

    public CustomDialog(String title, String message, ConfirmCallback ok, ConfirmCallback cancel, String okLabel,
            String cancelLabel, Context context) {
        this(context, title, message, null);
        this.ok = ok;
        this.cancel = cancel;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
    }

    /**
     * A null title or message hides its view.
     */
    CustomDialog(Context context, String title, String message, DialogCallback host) {
        super(context, R.layout.dialog_confirm);
        this.host = host;
        text(R.id.dialog_title, title);
        text(R.id.dialog_message, message);
    }

    /** Shows the two buttons. */
    public void setup() {
        // A null label keeps the layout's text, and a null callback only dismisses.
        button(R.id.dialog_ok, okLabel, ok);
        button(R.id.dialog_cancel, cancelLabel, cancel);
    }
}
