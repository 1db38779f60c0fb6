/*
 * Runs when a dialog button is tapped, before the dialog dismisses.
 */
package org.brironor.utils.dialog;

public interface ConfirmCallback {
    void onConfirm(ConfirmDialog dialog);
}
