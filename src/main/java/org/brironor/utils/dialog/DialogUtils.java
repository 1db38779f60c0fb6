/*
 * Each entry point ends in showDialog, which builds a CustomDialog, adds both buttons through
 * setup and shows it. showConfirm has no title and keeps the layout's button labels. No host is
 * registered, since the public CustomDialog constructor passes none.
 */
package org.brironor.utils.dialog;

import android.content.Context;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.utils.NoAction;

/** Builds and shows the common dialogs; each is returned already shown. */
public final class DialogUtils {

    /**
     * Cancel only closes.
     */
    public static ConfirmDialog showConfirm(String message, ConfirmCallback ok, Context host) {
        return showConfirm(message, ok, null, host);
    }

    public static ConfirmDialog showConfirm(String message, ConfirmCallback ok, ConfirmCallback cancel, Context host) {
        return showDialog(null, message, ok, cancel, null, null, host);
    }

    public static ConfirmDialog showDialog(String title, String message, ConfirmCallback ok, ConfirmCallback cancel,
            String okLabel, String cancelLabel, Context host) {
        CustomDialog dialog = new CustomDialog(title, message, ok, cancel, okLabel, cancelLabel, host);
        dialog.setup();
        dialog.show();
        return dialog;
    }

    /** The new-version prompt for the download address url; OK runs onOk. */
    public static void showUpdate(String url, final NoAction onOk, Context host) {
        // The title comes from a string resource and the message is the url itself. onOk runs
        // before the dialog dismisses, and cancel only closes.
        showDialog(host.getString(R.string.new_version), url, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                onOk.action();
            }
        }, null, null, null, host);
    }
}
