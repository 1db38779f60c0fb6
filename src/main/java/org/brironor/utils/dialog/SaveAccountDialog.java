/*
 * Shows an exit question in the dialog_confirm layout with a checkbox for keeping the account.
 * setSaveAccount sets the box's state, and setOnSaveListener links both the box's changes and the
 * OK button to one SaveAccountCallback.
 */
package org.brironor.utils.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gamebai.danhbai.tienlen.miennam.R;

/** Asks to leave the game, with a box to keep the account for the next start; the box's changes are told at once. */
public class SaveAccountDialog extends ConfirmDialog {
    private final CheckBox save;

    public SaveAccountDialog(Context context) {
        super(context, R.layout.dialog_confirm);
        text(R.id.dialog_message, context.getString(R.string.qst_exit));
        save = (CheckBox) findViewById(R.id.dialog_check);
        save.setText(R.string.save_account);
        save.setVisibility(CheckBox.VISIBLE);
        // Cancel gets no callback, so it reports nothing to the SaveAccountCallback.
        button(R.id.dialog_cancel, null, null);
    }

    /**
     * setChecked fires the change listener whenever the state really changes, so calling this
     * after setOnSaveListener also reports onSaveAccountChanged; call it first to set the box
     * quietly.
     */
    public void setSaveAccount(boolean on) {
        save.setChecked(on);
    }

    public void setOnSaveListener(final SaveAccountCallback callback) {
        save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean on) {
                callback.onSaveAccountChanged(on);
            }
        });
        // OK is linked only here, so until setOnSaveListener is called OK has no callback.
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                callback.onCheckLogin();
            }
        });
    }
}
