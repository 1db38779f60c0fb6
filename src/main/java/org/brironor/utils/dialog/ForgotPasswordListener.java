/*
 * Receives the account typed into ForgotPasswordDialog.
 */
package org.brironor.utils.dialog;

public interface ForgotPasswordListener {
    void onAccountEntered(String account);
}
