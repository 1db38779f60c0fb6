/*
 * Handles the dialog button that turns the rules prompt off. It clears AppSession.showRulesPrompt
 * so later game requests skip the dialog, starts the game with the stored PendingAction, then
 * closes the dialog.
 */
package org.brironor.home;

import org.brironor.model.PendingAction;
import org.brironor.session.AppSession;
import org.brironor.utils.dialog.ConfirmCallback;
import org.brironor.utils.dialog.ConfirmDialog;

final class PositiveDialogListener implements ConfirmCallback {
    final ListBoardActivity activity;
    private final Object data;

    PositiveDialogListener(ListBoardActivity activity, Object data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onConfirm(ConfirmDialog dialog) {
        AppSession.showRulesPrompt = false;
        // start game
        final PendingAction action = (PendingAction) data;
        // data must be a PendingAction; otherwise the cast throws before any request is sent.
        activity.sendGameRequest(action.value1, action.value2, action.value3, action.value4, action.value5);
        // dissmish dialog
        try {
            // An IllegalArgumentException from dismissing is ignored, because the game request has
            // already been sent.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

}
