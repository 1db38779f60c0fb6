/*
 * Turns two plain View.OnClickListeners into the ConfirmCallbacks that CustomDialog takes, with no
 * title and caller-given button labels.
 */
package org.brironor.utils.ui;

import android.content.Context;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.dialog.CustomDialog;

/** A question whose two buttons run plain click listeners, then close it. */
public class YesNoDialog extends CustomDialog {

    public YesNoDialog(String message, final View.OnClickListener yes, final View.OnClickListener no, String yesText,
            String noText, Context context) {
        super(null, message, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The dialog's OK view is passed as the clicked View, so the yes listener receives
                // the button it belongs to.
                yes.onClick(dialog.findViewById(R.id.dialog_ok));
            }
        }, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The no listener likewise receives the dialog's cancel view.
                no.onClick(dialog.findViewById(R.id.dialog_cancel));
            }
        }, yesText, noText, context);
        setup();
    }
}
