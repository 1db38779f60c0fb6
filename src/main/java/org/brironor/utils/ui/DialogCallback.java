package org.brironor.utils.ui;

import org.brironor.utils.dialog.ConfirmDialog;
import org.brironor.utils.ui.item.DialogItem;

/** The screen that keeps account of its notice dialogs and answers their buttons. */
public interface DialogCallback {
    void registerDialog(ConfirmDialog dialog);

    void onDialogDismissed(ConfirmDialog dialog);

    void onDialogSelected(DialogItem item);
}
