/*
 * Shows a board's rules with OK and cancel. OK hands the stored PendingAction to the listener's
 * onAvatarClick and closes; cancel drops it.
 */
package org.brironor.utils.dialog;

import android.content.Context;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.listener.AvatarClickListener;
import org.brironor.model.PendingAction;

/** Shows a board's rules before joining; OK hands the held-back request to the listener. */
public class PendingActionDialog extends ConfirmDialog {
    private AvatarClickListener listener;

    public PendingActionDialog(final PendingAction action, Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_message, action.rules);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The listener is read at tap time, so setListener must precede the tap.
                listener.onAvatarClick(action);
            }
        });
        button(R.id.dialog_cancel, null, null);
    }

    public void setListener(AvatarClickListener listener) {
        this.listener = listener;
    }
}
