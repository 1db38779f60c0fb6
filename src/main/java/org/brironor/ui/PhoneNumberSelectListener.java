/*
 * Receives the phone number the user picked, as one string.
 */
package org.brironor.ui;

public interface PhoneNumberSelectListener {
    void onPhoneNumberSelected(String phone);
}
