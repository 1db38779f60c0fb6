/*
 * Turns a tap on a contact row into a phone number for the picker's listener. It splits the row
 * view's tag on colons and takes the first piece PhoneNumberUtils accepts as a global number.
 */
package org.brironor.ui;

import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;

final class PhoneNumberClickListener implements AdapterView.OnItemClickListener {
    final PhoneNumberPickerFragment owner;

    PhoneNumberClickListener(PhoneNumberPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String tag = (String) view.getTag();
            String[] parts = tag.split(":");
            // First part of the tag that looks like a phone number
            String phone = null;
            int i = 0;
            while (true) {
                if (i < parts.length) {
                    String candidate = parts[i];
                    if (PhoneNumberUtils.isGlobalPhoneNumber(candidate)) {
                        phone = candidate;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // The listener is called even when no piece matches and then receives null; a missing
            // tag throws on split and the tap is ignored.
            if (owner.listener != null) {
                owner.listener.onPhoneNumberSelected(phone);
            }
        } catch (Exception e) {
        }
    }
}
