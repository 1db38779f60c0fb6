/*
 * Wraps a PhoneNumberPickerFragment in a PageDialog. setListener forwards to the page, and close
 * dismisses the dialog, which through PageDialog removes the page.
 */
package org.brironor.utils.dialog;

import org.brironor.ui.PhoneNumberPickerFragment;
import org.brironor.ui.PhoneNumberSelectListener;

/** The phone's contacts to pick a number from. */
public class QuickContactDialog extends PageDialog<PhoneNumberPickerFragment> {

    public QuickContactDialog() {
        super(new PhoneNumberPickerFragment());
    }

    public void setListener(PhoneNumberSelectListener listener) {
        page.setListener(listener);
    }

    public void close() {
        dismiss();
    }
}
